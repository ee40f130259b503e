/*
 * Emits the profile's UserAPIResponse as the subscriber's only item, then completes the stream and
 * logs the response under the Result tag.
 */
package com.zalletor.datingapps.repositories.session.datasource

import android.util.Log
import com.zalletor.datingapps.model.session.UserAPIResponse
import rx.Subscriber
import rx.functions.Action1

internal class ProfileResponseAction
constructor(private val subscriber: Subscriber<in UserAPIResponse>) : Action1<UserAPIResponse> {
    override fun call(response: UserAPIResponse?) {
        subscriber.onNext(response)
        subscriber.onCompleted()
        Log.d("Result", "There are " + response + " Java developers in Lagos")
    }
}
