/*
 * Signals a stored friend request to Rx: when the Firebase task succeeds, the subscriber gets
 * SENT_REQUEST once and then completion.
 */
package com.zalletor.datingapps.repositories.session.datasource

import com.google.android.gms.tasks.OnSuccessListener
import com.zalletor.datingapps.model.response.AddFriendStatus
import rx.Subscriber

class SendRequestSuccess(
        private val subscriber: Subscriber<in AddFriendStatus>
) : OnSuccessListener<Void> {
    override fun onSuccess(result: Void?) {
        subscriber.onNext(AddFriendStatus.SENT_REQUEST)
        subscriber.onCompleted()
    }
}
