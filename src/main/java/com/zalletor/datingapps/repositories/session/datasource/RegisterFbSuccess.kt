/*
 * Sends a successful Facebook registration response to the subscriber as a single value followed
 * by completion, then logs it under the tag Result.
 */
package com.zalletor.datingapps.repositories.session.datasource

import android.util.Log
import com.zalletor.datingapps.model.session.UserAPIResponse
import rx.Subscriber
import rx.functions.Action1

internal class RegisterFbSuccess(
        private val subscriber: Subscriber<in UserAPIResponse>
) : Action1<UserAPIResponse> {

    override fun call(it: UserAPIResponse) {
        subscriber.onNext(it)
        subscriber.onCompleted()
        Log.d("Result", "There are " + it + " Java developers in Lagos")
    }
}
