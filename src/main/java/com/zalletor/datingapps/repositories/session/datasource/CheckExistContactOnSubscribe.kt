/*
 * Checks whether the contact is in the user's contact list. It queries the user's children under
 * the contacts node, filtered to the key equal to contactId, reads once, and passes the result to
 * CheckExistContactListener.
 */
package com.zalletor.datingapps.repositories.session.datasource

import com.google.firebase.database.FirebaseDatabase
import com.zalletor.datingapps.model.query.SessionQuery
import com.zalletor.datingapps.model.response.AddFriendStatus
import rx.Observable
import rx.Subscriber

internal class CheckExistContactOnSubscribe(private val query: SessionQuery.CheckExistContact): Observable.OnSubscribe<AddFriendStatus> {
    override fun call(subscriber: Subscriber<in AddFriendStatus>?) {
        // orderByKey().equalTo() matches at most one child, since keys are unique under a node.
        FirebaseDatabase.getInstance()
            .reference
            .child(SessionDataSourceImpl.kContacts)
            .child(query.userId)
            .orderByKey()
            .equalTo(query.contactId)
            .addListenerForSingleValueEvent(CheckExistContactListener(subscriber!!))
    }
}
