/*
 * Maps one read of a block entry to exactly one BlockContactStatus emission, followed by
 * completion.
 */
package com.zalletor.datingapps.repositories.session.datasource

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.zalletor.datingapps.model.response.BlockContactStatus
import rx.Subscriber

class CheckBlockContactListener (private val subscriber: Subscriber<in BlockContactStatus>): ValueEventListener {
    override fun onCancelled(error: DatabaseError) {
        subscriber.onError(error.toException())
    }

    override fun onDataChange(snapshot: DataSnapshot) {
        // Any data at the path counts as blocked, whatever its value; an absent node gives
        // NO_BLOCK.
        if (snapshot.exists()) {
            subscriber.onNext(BlockContactStatus.BLOCKED)
            subscriber.onCompleted()
        }else {
            subscriber.onNext(BlockContactStatus.NO_BLOCK)
            subscriber.onCompleted()
        }
    }
}
