/*
 * Success callback that forwards one UsersAPIResponse to the wrapped subscriber and then completes
 * it, so the stream ends after a single item.
 */
package com.zalletor.datingapps.repositories.session.datasource

import android.util.Log
import com.zalletor.datingapps.model.session.UsersAPIResponse
import rx.Subscriber
import rx.functions.Action1

internal class GetGlobalbyUsersOnNext(
    val subscriber: Subscriber<in UsersAPIResponse>
) : Action1<UsersAPIResponse> {
    override fun call(r: UsersAPIResponse) {
        subscriber.onNext(r)
        subscriber.onCompleted()
        Log.d("Result", "There are $r Java developers in Lagos")
    }
}
