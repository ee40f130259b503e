/*
 * Sends a failed report-user call's error to the subscriber's onError, then prints the stack
 * trace.
 */
package com.zalletor.datingapps.repositories.session.datasource

import rx.Subscriber
import rx.functions.Action1

internal class ReportUserFailure(
        private val subscriber: Subscriber<*>
) : Action1<Throwable> {

    override fun call(it: Throwable) {
        subscriber.onError(it)
        it.printStackTrace()
    }
}
