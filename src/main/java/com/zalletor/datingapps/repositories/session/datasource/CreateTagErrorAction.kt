/*
 * Error callback paired with CreateTagSuccessAction: passes the failure to the subscriber's
 * onError and prints its stack trace.
 */
package com.zalletor.datingapps.repositories.session.datasource

import com.zalletor.datingapps.model.session.TagAPIResponse
import rx.Subscriber
import rx.functions.Action1

internal class CreateTagErrorAction (private val subscriber: Subscriber<in TagAPIResponse>): Action1<Throwable> {
    override fun call(throwable: Throwable?) {
        subscriber.onError(throwable)
        throwable!!.printStackTrace()
    }
}
