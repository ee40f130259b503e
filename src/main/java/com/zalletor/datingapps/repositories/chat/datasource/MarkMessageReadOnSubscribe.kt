/*
 * On subscription, reads the addressed message in one channel once and hands the snapshot to
 * MarkMessageReadListener, which does the writes and ends the stream. The stream emits no values,
 * only completion or an error.
 */
package com.zalletor.datingapps.repositories.chat.datasource

import com.zalletor.datingapps.model.query.ChatQuery
import com.zalletor.datingapps.repositories.session.datasource.SessionDataSourceImpl
import rx.Observable
import rx.Subscriber

class MarkMessageReadOnSubscribe(
    val dataSource: ChatDataSourceImpl,
    val query: ChatQuery.MarkMessagesRead
) : Observable.OnSubscribe<Any> {

    override fun call(subscriber: Subscriber<in Any>) {
        dataSource.firebaseDatabase.reference
            .child(SessionDataSourceImpl.kChannels)
            .child(query.channelId)
            .child(SessionDataSourceImpl.kMessages)
            .child(query.messageId)
            .addListenerForSingleValueEvent(MarkMessageReadListener(this, subscriber))
    }
}
