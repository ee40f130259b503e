/*
 * Emits EXIST_REQUEST when the filtered request read finds the matching key.
 */
package com.zalletor.datingapps.repositories.session.datasource

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.zalletor.datingapps.model.response.AddFriendStatus
import rx.Subscriber

class CheckExistRequestQueryListener (private val subscriber: Subscriber<in AddFriendStatus>): ValueEventListener {
    override fun onCancelled(error: DatabaseError) {
    }

    override fun onDataChange(snapshot: DataSnapshot) {
        // A missing key produces no emission from this listener.
        if (snapshot.exists()) {
            subscriber.onNext(AddFriendStatus.EXIST_REQUEST)
        }
    }
}
