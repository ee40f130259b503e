/*
 * Decides what adding a contact means from its current AddFriendStatus. With no request yet, it
 * writes a request under the contact's node. With an existing request, it records the contact
 * under the user's own contacts, which accepts it. Each branch reports through its own Firebase
 * success and failure listeners, which emit SENT_REQUEST or ACCEPT_CONTACT and then complete.
 */
package com.zalletor.datingapps.repositories.session.datasource

import com.google.firebase.database.FirebaseDatabase
import com.zalletor.datingapps.model.query.SessionQuery
import com.zalletor.datingapps.model.response.AddFriendStatus
import rx.Observable
import rx.Subscriber

class ContactStatusOnSubscribe(private val contact: Any?,
                               private val query: SessionQuery.AddUpdateContact) : Observable.OnSubscribe<AddFriendStatus> {
    override fun call(subscriber: Subscriber<in AddFriendStatus>) {
        // The cast throws if contact is null or not an AddFriendStatus, so nothing is written in
        // that case.
        val status = contact as AddFriendStatus
        // Any other status matches neither branch: nothing is written, and the subscriber gets no
        // value, completion or error.
        when {
            status == AddFriendStatus.NO_EXIST_REQUEST -> {
                // Unix time in seconds
                val time = System.currentTimeMillis() / 1000
                val userRequestStatus = HashMap<String, Any>()
                userRequestStatus[SessionDataSourceImpl.kName] = query.myName
                userRequestStatus[SessionDataSourceImpl.kCreatedAt] = time
                userRequestStatus[SessionDataSourceImpl.kMessage] = query.message

                val databaseRef = FirebaseDatabase.getInstance()
                databaseRef.reference
                        .child(SessionDataSourceImpl.kUsers)
                        .child(query.contactId)
                        .child(SessionDataSourceImpl.kRequests)
                        .child(query.userId)
                        .updateChildren(userRequestStatus)
                        .addOnSuccessListener(ContactStatusSentSuccess(subscriber))
                        .addOnFailureListener(ContactStatusSentFailure(subscriber))
            }
            // Accepting writes the contact's name at contacts/userId/contactId, and contactName
            // must be non-null or the !! throws before the write.
            status == AddFriendStatus.EXIST_REQUEST -> {
                val userRequestStatus = HashMap<String, Any>()
                userRequestStatus[SessionDataSourceImpl.kName] = query.contactName!!
                val databaseRef = FirebaseDatabase.getInstance()
                databaseRef.reference
                        .child(SessionDataSourceImpl.kContacts)
                        .child(query.userId)
                        .child(query.contactId)
                        .updateChildren(userRequestStatus)
                        .addOnSuccessListener(ContactStatusAcceptSuccess(subscriber))
                        .addOnFailureListener(ContactStatusAcceptFailure(subscriber))
            }
        }
    }
}
