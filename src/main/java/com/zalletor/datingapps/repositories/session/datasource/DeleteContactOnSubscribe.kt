/*
 * Removes the contact link in both directions under the contacts node, then reports
 * DELETED_CONTACT to the subscriber.
 */
package com.zalletor.datingapps.repositories.session.datasource

import com.google.firebase.database.FirebaseDatabase
import com.zalletor.datingapps.model.query.SessionQuery
import com.zalletor.datingapps.model.response.AddFriendStatus
import rx.Observable
import rx.Subscriber

internal class DeleteContactOnSubscribe(private val query: SessionQuery.DeleteContact): Observable.OnSubscribe<AddFriendStatus> {
    override fun call(subscriber: Subscriber<in AddFriendStatus>?) {

        FirebaseDatabase.getInstance()
            .reference
            .child(SessionDataSourceImpl.kContacts)
            .child(query.userId)
            .child(query.contactId)
            .removeValue()

        // The mirrored entry is removed as well, so that neither user still lists the other.
        FirebaseDatabase.getInstance()
            .reference
            .child(SessionDataSourceImpl.kContacts)
            .child(query.contactId)
            .child(query.userId)
            .removeValue()
        // The status is emitted right after both removals are issued, without waiting for them to
        // finish.
        subscriber!!.onNext(AddFriendStatus.DELETED_CONTACT)

    }
}
