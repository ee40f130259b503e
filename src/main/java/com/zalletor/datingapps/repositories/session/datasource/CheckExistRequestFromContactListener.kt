/*
 * Reports whether a request entry was found as one AddFriendStatus and then completes. A cancelled
 * read also ends with a status value instead of an error.
 */
package com.zalletor.datingapps.repositories.session.datasource

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.zalletor.datingapps.model.response.AddFriendStatus
import rx.Subscriber

class CheckExistRequestFromContactListener (private val subscriber: Subscriber<in AddFriendStatus>): ValueEventListener {
    override fun onCancelled(error: DatabaseError) {
        subscriber.onNext(AddFriendStatus.ERROR_ADD_CONTACT)
        subscriber.onCompleted()
    }

    override fun onDataChange(snapshot: DataSnapshot) {
        // With the key filter, existence means the user's key is present under the contact's
        // requests.
        if (snapshot.exists()) {
            subscriber.onNext(AddFriendStatus.EXIST_REQUEST)
            subscriber.onCompleted()
        }else {
            subscriber.onNext(AddFriendStatus.NO_EXIST_REQUEST)
            subscriber.onCompleted()
        }
    }
}
