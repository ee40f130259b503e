/*
 * Passes a successful users-like-me response to the subscriber as one onNext followed by
 * onCompleted, then logs the response under the tag Result.
 */
package com.zalletor.datingapps.repositories.session.datasource

import android.util.Log
import com.zalletor.datingapps.model.session.UsersAPIResponse
import rx.Subscriber
import rx.functions.Action1

internal class GetUsersLikeMeSuccess(
        private val subscriber: Subscriber<in UsersAPIResponse>
) : Action1<UsersAPIResponse> {

    override fun call(it: UsersAPIResponse) {
        subscriber.onNext(it)
        subscriber.onCompleted()
        Log.d("Result", "There are " + it + " Java developers in Lagos")
    }
}
