/*
 * Emits EXIST_REQUEST when the filtered request read finds the matching key, else NO_EXIST_REQUEST,
 * then completes; a cancelled read goes to onError.
 */
package com.zalletor.datingapps.repositories.session.datasource

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.zalletor.datingapps.model.response.AddFriendStatus
import rx.Subscriber

class CheckExistRequestQueryListener (private val subscriber: Subscriber<in AddFriendStatus>): ValueEventListener {
    override fun onCancelled(error: DatabaseError) {
        subscriber.onError(error.toException())
    }

    override fun onDataChange(snapshot: DataSnapshot) {
        if (snapshot.exists()) {
            subscriber.onNext(AddFriendStatus.EXIST_REQUEST)
        } else {
            subscriber.onNext(AddFriendStatus.NO_EXIST_REQUEST)
        }
        subscriber.onCompleted()
    }
}
