/*
 * Sends a successful registration response to the subscriber once, completes the stream, and only
 * then logs the response under the tag Result.
 */
package com.zalletor.datingapps.repositories.session.datasource

import android.util.Log
import com.zalletor.datingapps.model.session.UserAPIResponse
import rx.Subscriber
import rx.functions.Action1

internal class RegisterSuccess(
        private val subscriber: Subscriber<in UserAPIResponse>
) : Action1<UserAPIResponse> {

    override fun call(it: UserAPIResponse) {
        subscriber.onNext(it)
        subscriber.onCompleted()
        Log.d("Result", "There are " + it + " Java developers in Lagos")
    }
}
