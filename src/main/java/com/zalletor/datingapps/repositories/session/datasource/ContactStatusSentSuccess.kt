/*
 * Signals a stored contact request: on Firebase success the subscriber gets SENT_REQUEST and then
 * completion, so exactly one value is emitted.
 */
package com.zalletor.datingapps.repositories.session.datasource

import com.google.android.gms.tasks.OnSuccessListener
import com.zalletor.datingapps.model.response.AddFriendStatus
import rx.Subscriber

class ContactStatusSentSuccess(
        private val subscriber: Subscriber<in AddFriendStatus>
) : OnSuccessListener<Void> {
    override fun onSuccess(result: Void?) {
        subscriber.onNext(AddFriendStatus.SENT_REQUEST)
        subscriber.onCompleted()
    }
}
