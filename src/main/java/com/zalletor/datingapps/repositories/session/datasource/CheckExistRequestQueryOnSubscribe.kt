/*
 * Reads once the user's own requests node, filtered to the contact's key. This is the reverse
 * direction of the add-contact request checks. The snapshot goes to
 * CheckExistRequestQueryListener, and the subscriber is asserted non-null.
 */
package com.zalletor.datingapps.repositories.session.datasource

import com.google.firebase.database.FirebaseDatabase
import com.zalletor.datingapps.model.query.SessionQuery
import com.zalletor.datingapps.model.response.AddFriendStatus
import rx.Observable
import rx.Subscriber

internal class CheckExistRequestQueryOnSubscribe (private val query: SessionQuery.CheckExistRequest): Observable.OnSubscribe<AddFriendStatus> {
    override fun call(subscriber: Subscriber<in AddFriendStatus>?) {
        FirebaseDatabase.getInstance()
            .reference
            .child(SessionDataSourceImpl.kUsers)
            .child(query.userId)
            .child(SessionDataSourceImpl.kRequests)
            .orderByKey()
            .equalTo(query.contactId)
            .addListenerForSingleValueEvent(CheckExistRequestQueryListener(subscriber!!))
    }
}
