/*
 * Relays one API response to the subscriber as its only item, completes the stream, then logs the
 * response under the Result tag.
 */
package com.zalletor.datingapps.repositories.session.datasource

import android.util.Log
import com.zalletor.datingapps.model.session.APIResponse
import rx.Subscriber
import rx.functions.Action1

internal class LikeUserResponseAction
constructor(private val subscriber: Subscriber<in APIResponse>) : Action1<APIResponse> {
    override fun call(response: APIResponse?) {
        subscriber.onNext(response)
        subscriber.onCompleted()
        Log.d("Result", "There are " + response + " Java developers in Lagos")
    }
}
