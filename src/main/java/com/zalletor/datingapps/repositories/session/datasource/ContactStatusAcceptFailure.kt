/*
 * Passes the exception from a failed contacts write straight to the subscriber's onError, which
 * ends the accept stream.
 */
package com.zalletor.datingapps.repositories.session.datasource

import com.google.android.gms.tasks.OnFailureListener
import com.zalletor.datingapps.model.response.AddFriendStatus
import rx.Subscriber

class ContactStatusAcceptFailure(
        private val subscriber: Subscriber<in AddFriendStatus>
) : OnFailureListener {
    override fun onFailure(exception: Exception) {
        subscriber.onError(exception)
    }
}
