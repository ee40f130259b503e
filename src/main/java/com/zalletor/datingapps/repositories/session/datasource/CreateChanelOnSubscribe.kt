/*
 * Resolves the channel id for a user and contact pair. A channel already known to the caller
 * passes straight through; otherwise a new key is made and written under both users' conversations
 * before it is emitted.
 */
package com.zalletor.datingapps.repositories.session.datasource

import com.google.firebase.database.FirebaseDatabase
import com.zalletor.datingapps.model.TypeMessage
import com.zalletor.datingapps.model.query.SessionQuery
import rx.Observable
import rx.Subscriber

// Emits the existing channel, or creates a new one and links it to both users' conversations.
internal class CreateChanelOnSubscribe(private val channel: String?, private val query: SessionQuery.CheckAndCreateChanel): Observable.OnSubscribe<String> {
    override fun call(subscriber: Subscriber<in String>) {
        if (channel != null){
            subscriber.onNext(channel)
            subscriber.onCompleted()
        } else {
            // push() only generates a unique key locally; nothing is written under the channels
            // node here, and only the key is used.
            val ref = FirebaseDatabase.getInstance()
                .reference.child(SessionDataSourceImpl.kChannels)
                .push()

            val map = HashMap<String, Any>()
            // location holds the new channel key and type marks the conversation as pychPrivate;
            // both users get this same map.
            map.put(SessionDataSourceImpl.kLocation, ref.key.toString())
            map.put(SessionDataSourceImpl.kType, TypeMessage.pychPrivate.value)

            // The entry is mirrored, user to contact here and contact to user below, so both sides
            // point to the same channel; updateChildren merges these two fields and keeps any
            // other fields.
            FirebaseDatabase.getInstance()
                .reference
                .child(SessionDataSourceImpl.kUsers)
                .child(query.userId)
                .child(SessionDataSourceImpl.kConversations)
                .child(query.contactId)
                .updateChildren(map)

            FirebaseDatabase.getInstance()
                .reference
                .child(SessionDataSourceImpl.kUsers)
                .child(query.contactId)
                .child(SessionDataSourceImpl.kConversations)
                .child(query.userId)
                .updateChildren(map)

            // The key is emitted as soon as both writes are issued, without waiting for either one
            // to finish.
            subscriber.onNext(ref.key.toString())
            subscriber.onCompleted()

        }

    }


}
