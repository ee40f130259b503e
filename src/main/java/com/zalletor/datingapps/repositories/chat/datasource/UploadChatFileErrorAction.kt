/*
 * Passes an upload failure to the subscriber as its terminal error, then prints the stack trace.
 */
package com.zalletor.datingapps.repositories.chat.datasource

import rx.Subscriber
import rx.functions.Action1

class UploadChatFileErrorAction(private val subscriber: Subscriber<*>) : Action1<Throwable> {

    override fun call(throwable: Throwable) {
        subscriber.onError(throwable)
        throwable.printStackTrace()

    }
}
