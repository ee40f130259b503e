/*
 * Deletes a request between two users in both directions, then tells the subscriber the request is
 * gone. Each subscription issues two removals under the requests branches, one keyed under each
 * user, and then emits DELETED_REQUEST.
 */
package com.zalletor.datingapps.repositories.session.datasource

import com.google.firebase.database.FirebaseDatabase
import com.zalletor.datingapps.model.query.SessionQuery
import com.zalletor.datingapps.model.response.AddFriendStatus
import rx.Observable
import rx.Subscriber

internal class DeleteRequestOnSubscribe(
    val query:SessionQuery.DeleteRequest
) : Observable.OnSubscribe<AddFriendStatus> {

    override fun call(subscriber: Subscriber<in AddFriendStatus>) {
        // Removes the contactId entry from userId's requests.
        FirebaseDatabase.getInstance().reference
            .child(SessionDataSourceImpl.kUsers)
            .child(query.userId)
            .child(SessionDataSourceImpl.kRequests)
            .child(query.contactId)
            .removeValue()

        // Removes the same request with the ids swapped, so neither user keeps a copy of it.
        FirebaseDatabase.getInstance().reference
            .child(SessionDataSourceImpl.kUsers)
            .child(query.contactId)
            .child(SessionDataSourceImpl.kRequests)
            .child(query.userId)
            .removeValue()

        // The status is emitted right after both removals are issued, without waiting for them to
        // finish.
        subscriber.onNext(AddFriendStatus.DELETED_REQUEST)
    }

}
