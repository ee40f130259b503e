/*
 * Sends a failed registration's error to the subscriber's onError, then prints the stack trace
 * locally.
 */
package com.zalletor.datingapps.repositories.session.datasource

import rx.Subscriber
import rx.functions.Action1

internal class RegisterFailure(
        private val subscriber: Subscriber<*>
) : Action1<Throwable> {

    override fun call(it: Throwable) {
        subscriber.onError(it)
        it.printStackTrace()
    }
}
