/*
 * Passes a successful visitor-users response to the subscriber as one value and then completion,
 * and logs the response under the tag Result afterwards.
 */
package com.zalletor.datingapps.repositories.session.datasource

import android.util.Log
import com.zalletor.datingapps.model.session.UsersAPIResponse
import rx.Subscriber
import rx.functions.Action1

internal class GetVisitorUsersSuccess(
        private val subscriber: Subscriber<in UsersAPIResponse>
) : Action1<UsersAPIResponse> {

    override fun call(it: UsersAPIResponse) {
        subscriber.onNext(it)
        subscriber.onCompleted()
        Log.d("Result", "There are " + it + " Java developers in Lagos")
    }
}
