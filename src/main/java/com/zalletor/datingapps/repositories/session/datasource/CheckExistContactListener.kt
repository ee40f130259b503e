/*
 * Turns the one-shot contact lookup into an AddFriendStatus: found, not found, or read cancelled.
 */
package com.zalletor.datingapps.repositories.session.datasource

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.zalletor.datingapps.model.response.AddFriendStatus
import rx.Subscriber

class CheckExistContactListener (private val subscriber: Subscriber<in AddFriendStatus>) : ValueEventListener {
    override fun onCancelled(error: DatabaseError) {
        subscriber.onNext(AddFriendStatus.ERROR_ADD_CONTACT)
        subscriber.onCompleted()
    }

    override fun onDataChange(snapshot: DataSnapshot) {
        // Because of the key filter, the snapshot exists only when the contact's key is present
        // under the user's contacts.
        if (snapshot.exists()) {
            subscriber.onNext(AddFriendStatus.EXIST_CONTACT)
        } else {
            subscriber.onNext(AddFriendStatus.NO_EXIST_CONTACT)
        }
        subscriber.onCompleted()
    }
}
