/*
 * Error callback that passes a failure to the wrapped subscriber, ending its stream, and then
 * prints the stack trace.
 */
package com.zalletor.datingapps.repositories.session.datasource

import rx.Subscriber
import rx.functions.Action1

internal class GetCurrentLocationOnError(
    val subscriber: Subscriber<*>
) : Action1<Throwable> {
    override fun call(error: Throwable) {
        subscriber.onError(error)
        error.printStackTrace()
    }
}
