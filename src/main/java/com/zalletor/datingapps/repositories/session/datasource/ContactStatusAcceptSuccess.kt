/*
 * Signals an accepted contact: when the contacts write succeeds, the subscriber gets
 * ACCEPT_CONTACT once, followed by completion.
 */
package com.zalletor.datingapps.repositories.session.datasource

import com.google.android.gms.tasks.OnSuccessListener
import com.zalletor.datingapps.model.response.AddFriendStatus
import rx.Subscriber

class ContactStatusAcceptSuccess(
        private val subscriber: Subscriber<in AddFriendStatus>
) : OnSuccessListener<Void> {
    override fun onSuccess(result: Void?) {
        subscriber.onNext(AddFriendStatus.ACCEPT_CONTACT)
        subscriber.onCompleted()
    }
}
