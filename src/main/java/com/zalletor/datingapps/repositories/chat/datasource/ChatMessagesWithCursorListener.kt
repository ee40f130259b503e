/*
 * Streams a conversation's messages from a Firebase child listener, passing on only those whose
 * key is at or after the cursor in outer.query.lastMessageId. Older messages are kept out of the
 * stream and, unless owned by outer.query.myUserId, deleted from the database. Removals are
 * filtered by the same key comparison, changes are always forwarded, and a cancelled query ends
 * the stream with an error.
 */
package com.zalletor.datingapps.repositories.chat.datasource

import android.util.Log
import com.google.firebase.database.ChildEventListener
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.zalletor.datingapps.model.chat.MessageEntity
import com.zalletor.datingapps.model.response.ResponseType
import com.zalletor.datingapps.model.response.ResponseType.ADDED
import com.zalletor.datingapps.model.response.ResponseType.CHANGED
import com.zalletor.datingapps.model.response.ResponseType.REMOVED
import rx.Subscriber

class ChatMessagesWithCursorListener(
    private val outer: GetChatMessagesOnSubscribe,
    private val subscriber: Subscriber<in Pair<MessageEntity?, ResponseType>>
) : ChildEventListener {

    override fun onChildAdded(dataSnapshot: DataSnapshot, previousChildName: String?) {
        val message = dataSnapshot.getValue<MessageEntity>(MessageEntity::class.java)
        message?.id = dataSnapshot.key.toString()

        Log.i(message!!.content as String, message.content as String)
        print(message.content)

        //messages older than the cursor are deleted unless I sent them
        if (message.id >= outer.query.lastMessageId ?: "") {
            subscriber.onNext(message to ADDED)
        } else {
            if (message.owner != outer.query.myUserId) {
                outer.dataSource.firebaseDatabase.reference
                    .child("channels")
                    .child(outer.query.conversationId)
                    .child("messages")
                    .child(message.id)
                    .removeValue()
            }
        }
    }

    override fun onChildChanged(dataSnapshot: DataSnapshot, previousChildName: String?) {
        val message = dataSnapshot.getValue<MessageEntity>(MessageEntity::class.java)
        message?.id = dataSnapshot.key.toString()
        subscriber.onNext(message to CHANGED)
    }

    override fun onChildMoved(dataSnapshot: DataSnapshot, previousChildName: String?) {
    }

    override fun onChildRemoved(dataSnapshot: DataSnapshot) {
        val message = dataSnapshot.getValue<MessageEntity>(MessageEntity::class.java)
        message?.id = dataSnapshot.key.toString()
        // A removal below the cursor, including one caused by the delete in onChildAdded, is not
        // reported to the subscriber.
        if (message!!.id >= outer.query.lastMessageId ?: "") subscriber.onNext(message to REMOVED)
    }

    override fun onCancelled(error: DatabaseError) {
        subscriber.onError(error.toException())
    }

}
