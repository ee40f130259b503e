/*
 * Turns a user's conversation list in the Firebase Realtime Database into an RxJava 1 stream of
 * (ConversationModel, ResponseType) pairs. On subscribe, call attaches one ChildEventListener
 * under users/{userId}/conversations. Each added or changed child starts a one-shot read of that
 * conversation's last message in the channel named by its location, and the pair is emitted from
 * that read's callback. Removed children are emitted at once with only id and location.
 * Unsubscribing removes the child listener, and a cancelled child listener ends the stream with an
 * error.
 */
package com.zalletor.datingapps.repositories.conversations.datasource

import com.google.firebase.database.ChildEventListener
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.zalletor.datingapps.model.chat.MessageEntity
import com.zalletor.datingapps.model.conversation.ConversationEntity
import com.zalletor.datingapps.model.conversation.ConversationModel
import com.zalletor.datingapps.model.query.ConversationsQuery
import com.zalletor.datingapps.model.response.ResponseType
import com.zalletor.datingapps.repositories.session.datasource.SessionDataSourceImpl
import com.zalletor.datingapps.utils.Logger

import rx.Observable
import rx.Subscriber
import rx.subscriptions.Subscriptions

/**
 * Each subscription runs call once and gets its own listener. impl supplies the database instance
 * for the conversations reference and for the newest-message query, and query supplies the user
 * id.
 */
internal class ConversationsDataSourceImplInitializeClosure(private val impl: ConversationsDataSourceImpl,
                                        private val query: ConversationsQuery.GetConversations)
    : Observable.OnSubscribe<Pair<ConversationModel, ResponseType>> {

    /**
     * Nothing is emitted synchronously here: every onNext comes later from a Firebase callback.
     * onCompleted is never called, so the stream stays open until it is unsubscribed or the child
     * listener is cancelled.
     */
    override fun call(subscriber: Subscriber<in Pair<ConversationModel, ResponseType>>) {
        val userId = query.userId
        val conversationsRef = impl.firebaseDatabase.reference.child("users")
                .child(userId).child("conversations")
        // addChildEventListener returns the listener it was given, which is kept so the teardown
        // at the end can remove exactly this one. Firebase first calls onChildAdded once for each
        // existing conversation, then again for each later addition.
        val listener = conversationsRef
                .addChildEventListener(object : ChildEventListener {
                    override fun onChildAdded(dataSnapshot: DataSnapshot, previousChildName: String?) {
                        // getValue returns null when the child has no value, and such a child is
                        // skipped without any emission.
                        val conversation = dataSnapshot.getValue(ConversationEntity::class.java)
                        // The snapshot key is the conversation id, so it is copied into the entity
                        // before anything is built from it. Whether lastMessageId is empty then
                        // decides between a newest-message query and a direct lookup by key.
                        conversation?.let { c ->
                            c.id = dataSnapshot.key.toString()
                            // Without a known last message id, load the newest message of the channel
                            if (c.lastMessageId.isEmpty()) {
                                // orderByKey sorts message keys lexicographically, and
                                // limitToLast(1) keeps only the greatest one. For example, with
                                // location "abc" and message keys "a1" and "b7", only
                                // channels/abc/messages/b7 comes back.
                                val query = impl.firebaseDatabase.reference.child("channels")
                                        .child(c.location)
                                        .child("messages")
                                        .orderByKey()
                                        .limitToLast(1)

                                // A single-value listener fires once and then detaches, so this
                                // path makes exactly one read for each added conversation.
                                query.addListenerForSingleValueEvent(object : ValueEventListener {
                                    // A failed read still emits an ADDED pair carrying only id and
                                    // location. The conversation is listed without a preview, and
                                    // the stream is not ended.
                                    override fun onCancelled(p0: DatabaseError) {
                                        val conversationModel = ConversationModel()
                                        conversationModel.id = c.id
                                        conversationModel.location = c.location
                                        subscriber.onNext(Pair(conversationModel, ResponseType.ADDED))
                                    }
                                    override fun onDataChange(dataSnapshot: DataSnapshot) {
                                        // value is null when the channel has no messages. That
                                        // case goes to the else branch, which emits the bare
                                        // id-and-location model.
                                        if (dataSnapshot.value != null) {
                                            // Because of limitToLast(1), this loop runs at most
                                            // once. A child whose value maps to null emits nothing
                                            // for this conversation.
                                            for (ds in dataSnapshot.children) {
                                                println(ds.toString())
                                                val message = ds.getValue(MessageEntity::class.java)
                                                // Inside run the receiver is the message, so the
                                                // unqualified id, type, owner, updatedAt and isRead
                                                // are the message's fields. For that reason the
                                                // conversation id is taken explicitly from c.id. The
                                                // found key is also stored in c.lastMessageId on
                                                // this local entity only.
                                                message?.run {
                                                    id = ds.key.toString()
                                                    c.lastMessageId = ds.key.toString()
                                                    val conversationModel = ConversationModel()
                                                    conversationModel.id = c.id
                                                    conversationModel.type = type
                                                    conversationModel.owner = owner
                                                    // content is cast to String for use as the preview
                                                    // text, so the stored content must be a string for
                                                    // this pair to be built.
                                                    conversationModel.lastMessage = content as String
                                                    conversationModel.lastMessageTime = updatedAt
                                                    conversationModel.isRead = isRead
                                                    conversationModel.location = c.location
                                                    subscriber.onNext(Pair(conversationModel, ResponseType.ADDED))
                                                }
                                            }
                                        } else {
                                            val conversationModel = ConversationModel()
                                            conversationModel.id = c.id
                                            conversationModel.location = c.location
                                            subscriber.onNext(Pair(conversationModel, ResponseType.ADDED))
                                        }
                                    }
                                })
                            } else {
                                // When lastMessageId is known, the message is read directly by its
                                // key. This uses the SessionDataSourceImpl path constants on the
                                // default FirebaseDatabase instance, with no ordered query.
                                FirebaseDatabase.getInstance()
                                        .reference
                                        .child(SessionDataSourceImpl.kChannels)
                                        .child(c.location)
                                        .child(SessionDataSourceImpl.kMessages)
                                        .child(c.lastMessageId)
                                        .addListenerForSingleValueEvent(object : ValueEventListener {
                                            // As in the query branch, a failed read falls back to
                                            // an ADDED pair with only id and location.
                                            override fun onCancelled(p0: DatabaseError) {
                                                val conversationModel = ConversationModel()
                                                conversationModel.id = c.id
                                                conversationModel.location = c.location
                                                subscriber.onNext(Pair(conversationModel, ResponseType.ADDED))
                                            }

                                            override fun onDataChange(dataSnapshot: DataSnapshot) {
                                                // exists() is false when no message is stored under
                                                // lastMessageId. The bare model is emitted then, so
                                                // the conversation still shows up.
                                                if (dataSnapshot.exists()) {
                                                    val message = dataSnapshot.getValue(MessageEntity::class.java)
                                                    // Here the message id is the key that was looked up,
                                                    // and it matches c.lastMessageId.
                                                    message?.run {
                                                        id = dataSnapshot.key.toString()
                                                        val conversationModel = ConversationModel()
                                                        conversationModel.id = c.id
                                                        conversationModel.type = type
                                                        conversationModel.owner = owner
                                                        conversationModel.lastMessage = content as String
                                                        conversationModel.lastMessageTime = updatedAt
                                                        conversationModel.isRead = isRead
                                                        conversationModel.location = c.location
                                                        subscriber.onNext(Pair(conversationModel, ResponseType.ADDED))
                                                    } ?: kotlin.run {
                                                        val conversationModel = ConversationModel()
                                                        conversationModel.id = c.id
                                                        conversationModel.location = c.location
                                                        subscriber.onNext(Pair(conversationModel, ResponseType.ADDED))
                                                    }
                                                } else {
                                                    val conversationModel = ConversationModel()
                                                    conversationModel.id = c.id
                                                    conversationModel.location = c.location
                                                    subscriber.onNext(Pair(conversationModel, ResponseType.ADDED))
                                                }
                                            }
                                        })
                            }
                        }

                        // This runs right after the read starts and before its result arrives. It
                        // logs every conversation that mapped, whether or not a pair is emitted
                        // later.
                        conversation?.let { Logger.log("added ${it.location}") }
                    }

                    // Uses the same two lookups and fallbacks as onChildAdded, but every pair is
                    // tagged CHANGED. Any change to a conversation, such as a new lastMessageId,
                    // therefore re-reads its last message.
                    override fun onChildChanged(dataSnapshot: DataSnapshot, previousChildName: String?) {
                        val conversation = dataSnapshot.getValue(ConversationEntity::class.java)
                        conversation?.let { c ->
                            c.id = dataSnapshot.key.toString()
                            // Without a known last message id, load the newest message of the channel
                            if (c.lastMessageId.isEmpty()) {
                                val query = impl.firebaseDatabase.reference.child("channels")
                                        .child(c.location)
                                        .child("messages")
                                        .orderByKey()
                                        .limitToLast(1)

                                // Every change starts its own one-shot read. Several quick changes
                                // give several reads, and each read emits its own CHANGED pair
                                // from its own callback.
                                query.addListenerForSingleValueEvent(object : ValueEventListener {
                                    override fun onCancelled(p0: DatabaseError) {
                                        val conversationModel = ConversationModel()
                                        conversationModel.id = c.id
                                        conversationModel.location = c.location
                                        subscriber.onNext(Pair(conversationModel, ResponseType.CHANGED))
                                    }
                                    override fun onDataChange(dataSnapshot: DataSnapshot) {
                                        if (dataSnapshot.value != null) {
                                            // At most one child arrives here because of
                                            // limitToLast(1), and it becomes both the preview and
                                            // the local lastMessageId.
                                            for (ds in dataSnapshot.children) {
                                                println(ds.toString())
                                                val message = ds.getValue(MessageEntity::class.java)
                                                message?.run {
                                                    id = ds.key.toString()
                                                    c.lastMessageId = ds.key.toString()
                                                    val conversationModel = ConversationModel()
                                                    conversationModel.id = c.id
                                                    conversationModel.type = type
                                                    conversationModel.owner = owner
                                                    conversationModel.lastMessage = content as String
                                                    conversationModel.lastMessageTime = updatedAt
                                                    conversationModel.isRead = isRead
                                                    conversationModel.location = c.location
                                                    subscriber.onNext(Pair(conversationModel, ResponseType.CHANGED))
                                                }
                                            }
                                        } else {
                                            val conversationModel = ConversationModel()
                                            conversationModel.id = c.id
                                            conversationModel.location = c.location
                                            subscriber.onNext(Pair(conversationModel, ResponseType.CHANGED))
                                        }
                                    }
                                })
                            } else {
                                // This is a direct read of the message named by lastMessageId,
                                // done the same way as in onChildAdded.
                                FirebaseDatabase.getInstance()
                                        .reference
                                        .child(SessionDataSourceImpl.kChannels)
                                        .child(c.location)
                                        .child(SessionDataSourceImpl.kMessages)
                                        .child(c.lastMessageId)
                                        .addListenerForSingleValueEvent(object : ValueEventListener {
                                            override fun onCancelled(p0: DatabaseError) {
                                                val conversationModel = ConversationModel()
                                                conversationModel.id = c.id
                                                conversationModel.location = c.location
                                                subscriber.onNext(Pair(conversationModel, ResponseType.CHANGED))
                                            }

                                            // Either a missing message or one that maps to null
                                            // gives a CHANGED pair with only id and location.
                                            override fun onDataChange(dataSnapshot: DataSnapshot) {
                                                if (dataSnapshot.exists()) {

                                                    val message = dataSnapshot.getValue(MessageEntity::class.java)
                                                    message?.run {
                                                        id = dataSnapshot.key.toString()
                                                        val conversationModel = ConversationModel()
                                                        conversationModel.id = c.id
                                                        conversationModel.type = type
                                                        // The fields are the same as in the ADDED mapping,
                                                        // set in a different order. Each assignment is
                                                        // independent, so the order does not change the
                                                        // result.
                                                        conversationModel.lastMessage = content as String
                                                        conversationModel.lastMessageTime = updatedAt
                                                        conversationModel.isRead = isRead
                                                        conversationModel.owner = owner
                                                        conversationModel.location = c.location
                                                        subscriber.onNext(Pair(conversationModel, ResponseType.CHANGED))
                                                    } ?: kotlin.run {
                                                        val conversationModel = ConversationModel()
                                                        conversationModel.id = c.id
                                                        conversationModel.location = c.location
                                                        subscriber.onNext(Pair(conversationModel, ResponseType.CHANGED))
                                                    }
                                                } else {
                                                    val conversationModel = ConversationModel()
                                                    conversationModel.id = c.id
                                                    conversationModel.location = c.location
                                                    subscriber.onNext(Pair(conversationModel, ResponseType.CHANGED))
                                                }
                                            }
                                        })
                            }
                        }

                    }

                    // The snapshot passed here holds the removed child's last data, so location
                    // can still be read. No message lookup is done, and REMOVED is emitted at
                    // once.
                    override fun onChildRemoved(dataSnapshot: DataSnapshot) {
                        // A removed child with no mappable value produces no REMOVED pair.
                        val conversation = dataSnapshot.getValue(ConversationEntity::class.java)
                        conversation?.let {
                            it.id = dataSnapshot.key.toString()
                            val conversationModel = ConversationModel()
                            conversationModel.id = it.id
                            conversationModel.location = it.location
                            subscriber.onNext(Pair(conversationModel, ResponseType.REMOVED))
                        }
                    }

                    // Moves are not reported. conversationsRef has no orderBy, so its children
                    // keep their key order.
                    override fun onChildMoved(dataSnapshot: DataSnapshot, previousChildName: String?) {
                    }

                    // Firebase calls this when the listener is cancelled, for example when read
                    // access to the path is denied. onError ends the stream, and no further pairs
                    // follow.
                    override fun onCancelled(error: DatabaseError) {
                        subscriber.onError(error.toException())
                    }
                })
        // Unsubscribing runs this teardown, which detaches the child listener so no more child
        // events arrive. One-shot message reads that have already started are not tracked here.
        subscriber.add(Subscriptions.create { conversationsRef.removeEventListener(listener) })

    }
}
