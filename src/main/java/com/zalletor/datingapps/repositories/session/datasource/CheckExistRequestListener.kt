/*
 * Converts one read of a request entry into an AddFriendStatus. Every branch completes the
 * subscriber, so each subscription emits exactly one value.
 */
package com.zalletor.datingapps.repositories.session.datasource

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.zalletor.datingapps.model.response.AddFriendStatus
import rx.Subscriber

class CheckExistRequestListener (private val subscriber: Subscriber<in AddFriendStatus>): ValueEventListener {
    /**
     * A cancelled read is reported as ERROR_ADD_CONTACT instead of through onError, so the stream
     * still ends normally.
     */
    override fun onCancelled(error: DatabaseError) {
        subscriber.onNext(AddFriendStatus.ERROR_ADD_CONTACT)
        subscriber.onCompleted()
    }

    override fun onDataChange(snapshot: DataSnapshot) {
        // The query filters by key, so existence means the matching key is present under the
        // requests node.
        if (snapshot.exists()) {
            subscriber.onNext(AddFriendStatus.EXIST_REQUEST)
            subscriber.onCompleted()
        }else {
            subscriber.onNext(AddFriendStatus.NO_EXIST_REQUEST)
            subscriber.onCompleted()
        }
    }
}
