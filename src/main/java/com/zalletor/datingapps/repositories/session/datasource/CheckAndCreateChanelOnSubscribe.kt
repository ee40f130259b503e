/*
 * Reads the conversation entry stored under the user's record for the given contact, once, and
 * hands the read to ChannelExistenceListener with the subscriber. All emission to the
 * subscriber happens in that listener's callbacks.
 */
package com.zalletor.datingapps.repositories.session.datasource

import com.google.firebase.database.FirebaseDatabase
import com.zalletor.datingapps.model.query.SessionQuery
import rx.Observable
import rx.Subscriber

internal class CheckAndCreateChanelOnSubscribe (private val query: SessionQuery.CheckAndCreateChanel): Observable.OnSubscribe<String> {
    override fun call(subscriber: Subscriber<in String>) {
        FirebaseDatabase.getInstance()
            .reference
            .child(SessionDataSourceImpl.kUsers)
            .child(query.userId)
            .child(SessionDataSourceImpl.kConversations)
            .child(query.contactId)
            .addListenerForSingleValueEvent(ChannelExistenceListener(subscriber as Subscriber<in String?>))
    }
}
