/*
 * Success callback that forwards a single APIResponse to the wrapped subscriber and completes it,
 * so the stream ends after one item.
 */
package com.zalletor.datingapps.repositories.session.datasource

import android.util.Log
import com.zalletor.datingapps.model.session.APIResponse
import rx.Subscriber
import rx.functions.Action1

internal class DeleteUserOnNext(
    val subscriber: Subscriber<in APIResponse>
) : Action1<APIResponse> {
    override fun call(r: APIResponse) {
        subscriber.onNext(r)
        subscriber.onCompleted()
        Log.d("Result", "There are $r Java developers in Lagos")
    }
}
