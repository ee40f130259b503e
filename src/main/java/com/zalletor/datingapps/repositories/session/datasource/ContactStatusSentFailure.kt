/*
 * Ends the contact-request stream with the exception from a failed Firebase write, passing it
 * unchanged to onError.
 */
package com.zalletor.datingapps.repositories.session.datasource

import com.google.android.gms.tasks.OnFailureListener
import com.zalletor.datingapps.model.response.AddFriendStatus
import rx.Subscriber

class ContactStatusSentFailure(
        private val subscriber: Subscriber<in AddFriendStatus>
) : OnFailureListener {
    override fun onFailure(exception: Exception) {
        subscriber.onError(exception)
    }
}
