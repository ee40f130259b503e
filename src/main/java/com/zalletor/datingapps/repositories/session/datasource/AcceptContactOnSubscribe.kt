/*
 * Accepts a contact request by writing both sides of the link in the contacts tree: the contact's
 * name under the user's entry, then the user's name under the contact's entry. A failed write
 * passes its error on; ACCEPT_CONTACT is emitted once, when the second write has succeeded. Both
 * writes are started one after the other without waiting for each other to finish.
 */
package com.zalletor.datingapps.repositories.session.datasource

import com.google.firebase.database.FirebaseDatabase
import com.zalletor.datingapps.model.query.SessionQuery
import com.zalletor.datingapps.model.response.AddFriendStatus
import rx.Observable
import rx.Subscriber

internal class AcceptContactOnSubscribe(private val query: SessionQuery.AcceptContact) : Observable.OnSubscribe<AddFriendStatus> {
    override fun call(subscriber: Subscriber<in AddFriendStatus>) {

        val contactUpdates = HashMap<String, Any?>()
        contactUpdates[SessionDataSourceImpl.kName] = query.contactName

        FirebaseDatabase.getInstance().reference
            .child(SessionDataSourceImpl.kContacts)
            .child(query.userId)
            .child(query.contactId)
            .updateChildren(contactUpdates)
            .addOnFailureListener { error ->
                subscriber.onError(error)
            }

        // The same map is reused with its name value replaced, so the second write sends
        // query.myName to contacts/contactId/userId.
        contactUpdates[SessionDataSourceImpl.kName] = query.myName

        FirebaseDatabase.getInstance()
            .reference
            .child(SessionDataSourceImpl.kContacts)
            .child(query.contactId)
            .child(query.userId)
            .updateChildren(contactUpdates)
            .addOnSuccessListener {
                subscriber.onNext(AddFriendStatus.ACCEPT_CONTACT)
                subscriber.onCompleted()

            }
            .addOnFailureListener { error ->
                subscriber.onError(error)
            }
    }
}
