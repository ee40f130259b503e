/*
 * Writes a contact request into Firebase Realtime Database each time the Observable is subscribed.
 * The outcome is reported through SendRequestSuccess or SendRequestFailure, so the subscriber gets
 * no event until the database task finishes.
 */
package com.zalletor.datingapps.repositories.session.datasource

import com.google.firebase.database.FirebaseDatabase
import com.zalletor.datingapps.model.query.SessionQuery
import com.zalletor.datingapps.model.response.AddFriendStatus
import rx.Observable
import rx.Subscriber

class SendRequestOnSubscribe(
        private val query: SessionQuery.SendRequestContact) : Observable.OnSubscribe<AddFriendStatus> {
    override fun call(subscriber: Subscriber<in AddFriendStatus>) {
        // Unix time in seconds
        val time = System.currentTimeMillis() / 1000
        // The map holds the sender's name, the creation time and the message, and updateChildren
        // merges these keys without removing other children.
        val userRequestStatus = HashMap<String, Any>()
        userRequestStatus[SessionDataSourceImpl.kName] = query.myName
        userRequestStatus[SessionDataSourceImpl.kCreatedAt] = time
        userRequestStatus[SessionDataSourceImpl.kMessage] = query.message

        val databaseRef = FirebaseDatabase.getInstance()
        // The entry sits under the contact's requests and is keyed by the sender's userId, so a
        // repeated request rewrites the same fields.
        databaseRef.reference
                .child(SessionDataSourceImpl.kUsers)
                .child(query.contactId)
                .child(SessionDataSourceImpl.kRequests)
                .child(query.userId)
                .updateChildren(userRequestStatus)
                .addOnSuccessListener(SendRequestSuccess(subscriber))
                .addOnFailureListener(SendRequestFailure(subscriber))
    }
}
