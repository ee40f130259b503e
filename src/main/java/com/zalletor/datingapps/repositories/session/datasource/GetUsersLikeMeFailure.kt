/*
 * Sends a failed users-like-me request's error to the subscriber's onError, then prints its stack
 * trace.
 */
package com.zalletor.datingapps.repositories.session.datasource

import rx.Subscriber
import rx.functions.Action1

internal class GetUsersLikeMeFailure(
        private val subscriber: Subscriber<*>
) : Action1<Throwable> {

    override fun call(it: Throwable) {
        subscriber.onError(it)
        it.printStackTrace()
    }
}
