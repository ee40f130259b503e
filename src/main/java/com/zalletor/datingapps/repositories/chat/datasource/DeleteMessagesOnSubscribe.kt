/*
 * Registers a DeleteMessagesChildListener, given this object and the subscriber, on a key-ordered
 * query over one channel's messages. A null or empty lastMessageId leaves the query over all keys;
 * otherwise endAt keeps keys up to and including it, so cursor "b" over keys a, b, c covers a and
 * b.
 */
package com.zalletor.datingapps.repositories.chat.datasource

import com.zalletor.datingapps.model.query.ChatQuery
import com.zalletor.datingapps.repositories.session.datasource.SessionDataSourceImpl
import rx.Observable
import rx.Subscriber

class DeleteMessagesOnSubscribe(
    val dataSource: ChatDataSourceImpl,
    val query: ChatQuery.DeleteMessages
) : Observable.OnSubscribe<Any> {

    override fun call(subscriber: Subscriber<in Any>) {
        val dbRef = dataSource.firebaseDatabase.reference
            .child(SessionDataSourceImpl.kChannels)
            .child(query.channelId)
            .child(SessionDataSourceImpl.kMessages)

        val keyQuery = if (query.lastMessageId.isNullOrEmpty()) {
            dbRef.orderByKey()
        } else {
            dbRef
                .orderByKey()
                .endAt(query.lastMessageId)
        }

        keyQuery.addChildEventListener(DeleteMessagesChildListener(this, subscriber))
    }
}
