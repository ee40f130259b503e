/*
 * Finishes an add-contact flow from a status computed earlier: when it is ACCEPT_CONTACT, the
 * caller's name is written under the contact's entry for this user in the contacts tree, and
 * ACCEPT_CONTACT is emitted once that write succeeds. Any other status emits SENT_REQUEST at once
 * without touching the database.
 */
package com.zalletor.datingapps.repositories.session.datasource

import com.google.firebase.database.FirebaseDatabase
import com.zalletor.datingapps.model.query.SessionQuery
import com.zalletor.datingapps.model.response.AddFriendStatus
import rx.Observable
import rx.Subscriber

internal class AcceptContactWithStatusOnSubscribe(private val status: Any?, private val query: SessionQuery.AddUpdateContact) : Observable.OnSubscribe<AddFriendStatus> {
    override fun call(subscriber: Subscriber<in AddFriendStatus>) {
        // A null or non-AddFriendStatus value makes this cast throw inside call.
        if ((status as AddFriendStatus) == AddFriendStatus.ACCEPT_CONTACT) {
            val contactUpdates = HashMap<String, Any?>()
            contactUpdates[SessionDataSourceImpl.kName] = query.myName

            FirebaseDatabase.getInstance()
                .reference
                .child(SessionDataSourceImpl.kContacts)
                .child(query.contactId)
                .child(query.userId)
                .updateChildren(contactUpdates)
                .addOnSuccessListener {
                    // Emission waits for the server write to succeed; a failed write goes to
                    // onError instead.
                    subscriber.onNext(AddFriendStatus.ACCEPT_CONTACT)
                    subscriber.onCompleted()
                }
                .addOnFailureListener { error ->
                    subscriber.onError(error)
                }
        } else {
            subscriber.onNext(AddFriendStatus.SENT_REQUEST)
            subscriber.onCompleted()
        }
    }
}
