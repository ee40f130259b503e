package com.zalletor.datingapps.repositories.chat.datasource

import rx.functions.Action1

/**
 * failures of the push sending are only printed, not passed on.
 */
object PushNotificationErrorAction : Action1<Throwable> {
    override fun call(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
