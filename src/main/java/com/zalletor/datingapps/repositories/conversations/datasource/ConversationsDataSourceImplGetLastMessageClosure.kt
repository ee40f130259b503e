/*
 * Reads a channel's last message from Firebase once and emits it to an RxJava 1 subscriber, or
 * emits null when there is nothing to show. Every branch emits exactly one value and then
 * completes, so callers always get a single item.
 */
package com.zalletor.datingapps.repositories.conversations.datasource

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.zalletor.datingapps.model.chat.MessageEntity
import com.zalletor.datingapps.repositories.session.datasource.SessionDataSourceImpl

import rx.Observable
import rx.Subscriber

class ConversationsDataSourceImplGetLastMessageClosure(private val lastMessageId:String?, private val channelId:String?) : Observable.OnSubscribe<MessageEntity?> {
    override fun call(subscriber: Subscriber<in MessageEntity?>) {
        // A null or empty id means there is no last message, so null is emitted without touching
        // the database.
        if(lastMessageId != null && lastMessageId.length != 0){
            // The path is built from kChannels, channelId, kMessages and lastMessageId. A
            // single-value listener fires once and then detaches.
            FirebaseDatabase.getInstance().reference.child(SessionDataSourceImpl.kChannels).child(channelId!!).child(
                SessionDataSourceImpl.kMessages).child(lastMessageId).addListenerForSingleValueEvent(object : ValueEventListener{
                // A cancelled read is reported as null rather than as an error.
                override fun onCancelled(p0: DatabaseError) {
                    subscriber.onNext(null)
                    subscriber.onCompleted()
                }

                override fun onDataChange(p0: DataSnapshot) {
                    if(p0.exists()) {
                        val message = p0.getValue(MessageEntity::class.java)
                        if(message!=null){
                        // The snapshot key is copied into id because the key is not part of the
                        // mapped value.
                        message.id = p0.key.toString()
                        subscriber.onNext(message)
                        subscriber.onCompleted()
                    }else{
                            subscriber.onNext(null)
                            subscriber.onCompleted()
                        }}

                    else {
                        subscriber.onNext(null)
                        subscriber.onCompleted()
                    }
                }

            })
        }else{
            subscriber.onNext(null)
            subscriber.onCompleted()
        }
    }
}
