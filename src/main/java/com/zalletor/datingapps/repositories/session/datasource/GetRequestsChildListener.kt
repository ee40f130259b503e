/*
 * Maps child events under a requests branch to RequestEntity items tagged ADDED, CHANGED or
 * REMOVED. Each handler deserializes the snapshot, sets the entity's id to the snapshot key and
 * emits the pair. Moves are ignored, and a cancellation becomes onError, which ends the stream.
 */
package com.zalletor.datingapps.repositories.session.datasource

import com.google.firebase.database.ChildEventListener
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.zalletor.datingapps.model.response.ResponseType
import com.zalletor.datingapps.model.session.RequestEntity
import rx.Subscriber

class GetRequestsChildListener(
    private val subscriber: Subscriber<in Pair<RequestEntity, ResponseType>>
) : ChildEventListener {

    override fun onChildChanged(snapshot: DataSnapshot, previousChild: String?) {
        // getValue yields null when the snapshot holds no data, and in that case this event emits
        // nothing.
        val entity = snapshot.getValue(RequestEntity::class.java)
        entity?.let {
            // The id is taken from the child key; for a child keyed "abc", the entity's id becomes
            // "abc".
            it.id = snapshot.key.toString()
            subscriber.onNext(it to ResponseType.CHANGED)
        }
    }

    override fun onChildAdded(snapshot:DataSnapshot, previousChild: String?) {
        val entity = snapshot.getValue(RequestEntity::class.java)
        entity?.let {
            it.id = snapshot.key.toString()
            subscriber.onNext(it to ResponseType.ADDED)
        }
    }

    override fun onChildRemoved(snapshot:DataSnapshot) {
        // A removal snapshot still holds the child's last value, so a REMOVED item carries the
        // full entity and not just its key.
        val entity = snapshot.getValue(RequestEntity::class.java)
        entity?.let {
            it.id = snapshot.key.toString()
            subscriber.onNext(it to ResponseType.REMOVED)
        }
    }

    override fun onChildMoved(snapshot:DataSnapshot, previousChild: String?) {
        // not required
    }

    override fun onCancelled(error: DatabaseError) {
        // The DatabaseError is converted to an exception so that it fits the subscriber's error
        // channel.
        subscriber.onError(error.toException())
    }

}
