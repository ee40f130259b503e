/*
 * Reads, once, the entry for the contact under the user's blocks node, and lets
 * CheckBlockContactListener turn its presence into a BlockContactStatus. The subscriber is
 * asserted non-null because the listener only accepts a non-null one.
 */
package com.zalletor.datingapps.repositories.session.datasource

import com.google.firebase.database.FirebaseDatabase
import com.zalletor.datingapps.model.query.SessionQuery
import com.zalletor.datingapps.model.response.BlockContactStatus
import rx.Observable
import rx.Subscriber

internal class CheckBlockContactOnSubscribe (private val query: SessionQuery.CheckBlockContact): Observable.OnSubscribe<BlockContactStatus> {
    override fun call(subscriber: Subscriber<in BlockContactStatus>?) {
        FirebaseDatabase.getInstance()
            .reference
            .child(SessionDataSourceImpl.kUsers)
            .child(query.userId)
            .child(SessionDataSourceImpl.kBlocks)
            .child(query.contactId)
            .addListenerForSingleValueEvent(CheckBlockContactListener(subscriber!!))
    }
}
