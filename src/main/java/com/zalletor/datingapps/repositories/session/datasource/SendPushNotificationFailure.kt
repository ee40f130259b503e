/*
 * A stateless callback that only prints a push-notification failure's stack trace and passes
 * nothing on.
 */
package com.zalletor.datingapps.repositories.session.datasource

import rx.functions.Action1

internal object SendPushNotificationFailure : Action1<Throwable> {
    override fun call(it: Throwable) {
        it.printStackTrace()
    }
}
