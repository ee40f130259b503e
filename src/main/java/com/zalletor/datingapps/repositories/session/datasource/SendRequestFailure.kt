/*
 * Turns a failed Firebase friend-request write into onError on the subscriber, so the stream ends
 * with that exception.
 */
package com.zalletor.datingapps.repositories.session.datasource

import com.google.android.gms.tasks.OnFailureListener
import com.zalletor.datingapps.model.response.AddFriendStatus
import rx.Subscriber

class SendRequestFailure(
        private val subscriber: Subscriber<in AddFriendStatus>
) : OnFailureListener {
    override fun onFailure(exception: Exception) {
        subscriber.onError(exception)
    }
}
