/*
 * A child listener that deletes older messages from the other user in a channel. It takes the
 * query and the database from the DeleteMessagesOnSubscribe that creates it. Each delivered child
 * is checked on its own. A cancellation is passed to the subscriber as an error.
 */
package com.zalletor.datingapps.repositories.chat.datasource

import com.google.firebase.database.ChildEventListener
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.zalletor.datingapps.model.chat.MessageEntity
import rx.Subscriber

class DeleteMessagesChildListener(val outer: DeleteMessagesOnSubscribe, val subscriber: Subscriber<in Any>) : ChildEventListener {
    override fun onChildAdded(dataSnapshot: DataSnapshot, previousChildName: String?) {
        // Snapshots that do not map to a MessageEntity are skipped. id is taken from the snapshot
        // key before the comparison.
        val message = dataSnapshot.getValue(MessageEntity::class.java)
        if (message != null) {
            message.id = dataSnapshot.key.toString()
            // Keys are compared as strings. A message is removed only if its key sorts strictly
            // before lastMessageId and its owner is not myUserId, so the user's own messages and
            // the last message itself are kept.
            if (message.id.compareTo(outer.query.lastMessageId) < 0 && message.owner != outer.query.myUserId) {
                val database = outer.dataSource.firebaseDatabase;
                val channelRef = database.reference.child("channels").child(outer.query.channelId).child("messages")
                channelRef.child(message.id).removeValue()
            }
        }
    }

    override fun onCancelled(error: DatabaseError) {
        subscriber.onError(error.toException())
    }

    override fun onChildMoved(dataSnapshot: DataSnapshot, previousChildName: String?) {
    }

    override fun onChildChanged(dataSnapshot: DataSnapshot, previousChildName: String?) {

    }

    override fun onChildRemoved(dataSnapshot: DataSnapshot) {

    }
}
