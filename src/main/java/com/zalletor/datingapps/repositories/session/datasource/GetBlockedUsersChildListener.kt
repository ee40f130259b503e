/*
 * Adapts database child events under a blocks branch into RxJava items that carry only the child
 * key and a ResponseType. Added, changed and removed children each emit one pair, and moves are
 * ignored. A cancellation becomes onError, which ends the stream.
 */
package com.zalletor.datingapps.repositories.session.datasource

import com.google.firebase.database.ChildEventListener
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.zalletor.datingapps.model.response.ResponseType
import rx.Subscriber

class GetBlockedUsersChildListener(
    private val subscriber: Subscriber<in Pair<String, ResponseType>>
) : ChildEventListener {

    override fun onChildChanged(snapshot: DataSnapshot, previousChild: String?) {
        // Only the key is sent, because the child's value is never read here.
        subscriber.onNext(snapshot.key to ResponseType.CHANGED)
    }

    override fun onChildAdded(snapshot: DataSnapshot, previousChild: String?) {
        subscriber.onNext(snapshot.key to ResponseType.ADDED)
    }

    override fun onChildRemoved(snapshot: DataSnapshot) {
        subscriber.onNext(snapshot.key to ResponseType.REMOVED)
    }

    override fun onChildMoved(snapshot: DataSnapshot, previousChild: String?) {
        // not required
    }

    override fun onCancelled(error: DatabaseError) {
        // The DatabaseError is turned into an exception so that it fits RxJava's error channel.
        subscriber.onError(error.toException())
    }

}
