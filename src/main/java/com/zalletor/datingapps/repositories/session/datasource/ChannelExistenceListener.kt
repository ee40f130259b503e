/*
 * Adapts a one-shot Firebase read of a conversation into a single emission of that conversation's
 * location. It emits null when no conversation exists or the read is cancelled, and onCompleted
 * always follows.
 */
package com.zalletor.datingapps.repositories.session.datasource

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.zalletor.datingapps.model.conversation.ConversationEntity
import rx.Subscriber

class ChannelExistenceListener(private val subscriber: Subscriber<in String?>) : ValueEventListener {
    override fun onDataChange(snapshot: DataSnapshot) {
        if (snapshot.exists()) {
            val channel = snapshot.getValue(ConversationEntity::class.java)
            // The entity's id is taken from the snapshot key, which is the node's own path
            // segment.
            channel?.id = snapshot.key.toString()
            subscriber.onNext(channel?.location)
            subscriber.onCompleted()
        } else {
            subscriber.onNext(null)
            subscriber.onCompleted()
        }
    }

    override fun onCancelled(databaseError: DatabaseError) {
        subscriber.onNext(null)
        subscriber.onCompleted()
    }
}
