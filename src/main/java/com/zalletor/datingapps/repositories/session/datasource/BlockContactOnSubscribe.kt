/*
 * Blocks or unblocks a contact for a user. It sets or removes users/<userId>/blocks/<contactId>,
 * then reads the user's conversations once. If a conversation exists for the contact, its lock
 * flag is set to match. The emitted status, BLOCKED or NO_BLOCK, depends only on query.isBlock,
 * whether or not a conversation was found.
 */
package com.zalletor.datingapps.repositories.session.datasource

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.zalletor.datingapps.model.query.SessionQuery
import com.zalletor.datingapps.model.response.BlockContactStatus
import rx.Observable
import rx.Subscriber

internal class BlockContactOnSubscribe(private val query: SessionQuery.BlockContact) : Observable.OnSubscribe<BlockContactStatus> {
    override fun call(subscriber: Subscriber<in BlockContactStatus>) {
        // A block is stored as the value true, and unblocking deletes the key rather than writing
        // false, so an absent key means not blocked.
        if (query.isBlock) {
            FirebaseDatabase.getInstance()
                .reference
                .child(SessionDataSourceImpl.kUsers)
                .child(query.userId)
                .child(SessionDataSourceImpl.kBlocks)
                .child(query.contactId)
                .setValue(true)
        } else {
            FirebaseDatabase.getInstance()
                .reference
                .child(SessionDataSourceImpl.kUsers)
                .child(query.userId)
                .child(SessionDataSourceImpl.kBlocks)
                .child(query.contactId)
                .removeValue()
        }

        // Kept in a local variable so that the listener below can write under the same
        // conversations node it reads.
        val channelReference = FirebaseDatabase.getInstance()
            .reference
            .child(SessionDataSourceImpl.kUsers)
            .child(query.userId)
            .child(SessionDataSourceImpl.kConversations)

        channelReference.addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                // hasChild looks for a conversation keyed by contactId. Only then is its lock flag
                // set to isBlock, so blocking writes true and unblocking writes false.
                if (snapshot.hasChild(query.contactId)) {
                    channelReference.child(query.contactId)
                        .child(SessionDataSourceImpl.kIsLocked)
                        .setValue(query.isBlock)
                    if (query.isBlock) {
                        subscriber.onNext(BlockContactStatus.BLOCKED)
                    } else {
                        subscriber.onNext(BlockContactStatus.NO_BLOCK)
                    }
                    subscriber.onCompleted()
                } else {
                    if (query.isBlock) {
                        subscriber.onNext(BlockContactStatus.BLOCKED)
                    } else {
                        subscriber.onNext(BlockContactStatus.NO_BLOCK)
                    }
                    subscriber.onCompleted()
                }
            }

            override fun onCancelled(error: DatabaseError) {
                subscriber.onError(error.toException())
            }
        })
    }
}
