/*
 * Passes a failed request's error on to the waiting subscriber, then prints the stack trace.
 */
package com.zalletor.datingapps.repositories.session.datasource

import rx.Subscriber
import rx.functions.Action1

internal class LikeUserErrorAction
constructor(private val subscriber: Subscriber<*>) : Action1<Throwable> {

    override fun call(error: Throwable) {
        subscriber.onError(error)
        error.printStackTrace()
    }
}
