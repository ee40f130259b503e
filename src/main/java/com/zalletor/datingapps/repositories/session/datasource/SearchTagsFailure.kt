/*
 * Ends the tag-search stream by passing the error to onError, then prints the stack trace.
 */
package com.zalletor.datingapps.repositories.session.datasource

import rx.Subscriber
import rx.functions.Action1

internal class SearchTagsFailure(
        private val subscriber: Subscriber<*>
) : Action1<Throwable> {

    override fun call(it: Throwable) {
        subscriber.onError(it)
        it.printStackTrace()
    }
}
