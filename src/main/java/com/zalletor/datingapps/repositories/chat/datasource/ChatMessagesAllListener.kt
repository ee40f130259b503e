/*
 * Turns Firebase child events for one conversation's messages into a stream of (message, event
 * type) pairs, with no filtering. Each added, changed or removed child is handed to the subscriber
 * tagged ADDED, CHANGED or REMOVED, and a cancelled query ends the stream with an error. Each
 * snapshot is converted to a MessageEntity and given its database key as id before it is emitted.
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

class ChatMessagesAllListener(
    private val subscriber: Subscriber<in Pair<MessageEntity?, ResponseType>>
) : ChildEventListener {

    override fun onChildAdded(dataSnapshot: DataSnapshot, previousChildName: String?) {
        val message = dataSnapshot.getValue<MessageEntity>(MessageEntity::class.java)
        message?.id = dataSnapshot.key.toString()
        Log.i(message!!.content as String, message.content as String)
        print(message.content)
        subscriber.onNext(message to ADDED)
    }

    override fun onChildChanged(dataSnapshot: DataSnapshot, previousChildName: String?) {
        val message = dataSnapshot.getValue<MessageEntity>(MessageEntity::class.java)
        // The id is set only if conversion produced a message, but a null message is still emitted
        // as the first value of the pair.
        message?.id = dataSnapshot.key.toString()
        subscriber.onNext(message to CHANGED)
    }

    override fun onChildMoved(dataSnapshot: DataSnapshot, previousChildName: String?) {
    }

    override fun onChildRemoved(dataSnapshot: DataSnapshot) {
        val message = dataSnapshot.getValue<MessageEntity>(MessageEntity::class.java)
        message?.id = dataSnapshot.key.toString()
        subscriber.onNext(message to REMOVED)
    }

    override fun onCancelled(error: DatabaseError) {
        subscriber.onError(error.toException())
    }

}
