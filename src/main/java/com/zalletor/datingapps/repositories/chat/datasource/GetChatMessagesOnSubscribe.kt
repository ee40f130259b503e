/*
 * Starts a live message stream for one conversation. On subscription it picks the cursor-filtering
 * listener if the query carries a non-empty lastMessageId, else the unfiltered one, and attaches
 * it to a key-ordered query over channels/<conversationId>/messages. The stream never completes on
 * its own, and unsubscribing detaches the listener.
 */
package com.zalletor.datingapps.repositories.chat.datasource

import com.zalletor.datingapps.model.chat.MessageEntity
import com.zalletor.datingapps.model.query.ChatQuery
import com.zalletor.datingapps.model.response.ResponseType
import rx.Observable
import rx.Subscriber
import rx.subscriptions.Subscriptions

class GetChatMessagesOnSubscribe(
    val dataSource: ChatDataSourceImpl,
    val query: ChatQuery.GetConversationMessages
) : Observable.OnSubscribe<Pair<MessageEntity?, ResponseType>> {

    override fun call(subscriber: Subscriber<in Pair<MessageEntity?, ResponseType>>) {

        val childEventListener =
            if (!query.lastMessageId.isNullOrEmpty()) {
                ChatMessagesWithCursorListener(this, subscriber)
            } else {
                ChatMessagesAllListener(subscriber)
            }

        val dbRef = dataSource.firebaseDatabase.reference
            .child("channels")
            .child(query.conversationId)
            .child("messages")

        dbRef.orderByKey()
            .addChildEventListener(childEventListener)
        subscriber.add(Subscriptions.create { dbRef.orderByKey().removeEventListener(childEventListener) })
    }
}
