/*
 * Success callback that forwards one UserAPIResponse to the wrapped subscriber and then completes
 * it, so the stream ends after a single item.
 */
package com.zalletor.datingapps.repositories.session.datasource

import android.util.Log
import com.zalletor.datingapps.model.session.UserAPIResponse
import rx.Subscriber
import rx.functions.Action1

internal class GetUserDetailOnNext(
    val subscriber: Subscriber<in UserAPIResponse>
) : Action1<UserAPIResponse> {
    override fun call(r: UserAPIResponse) {
        subscriber.onNext(r)
        subscriber.onCompleted()
        Log.d("Result", "There are $r Java developers in Lagos")
    }
}
