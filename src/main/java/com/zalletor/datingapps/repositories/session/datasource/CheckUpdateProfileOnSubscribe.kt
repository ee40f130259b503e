/*
 * Reads, once, the whole record of the user whose id comes from the query's userEntity.
 * CheckUpdateProfileListener then decides from that record whether profile information is stored.
 */
package com.zalletor.datingapps.repositories.session.datasource

import com.google.firebase.database.FirebaseDatabase
import com.zalletor.datingapps.model.query.SessionQuery
import com.zalletor.datingapps.model.response.UpdateProfileStatus
import rx.Observable
import rx.Subscriber

internal class CheckUpdateProfileOnSubscribe (private val query: SessionQuery.CheckUpdateProfile): Observable.OnSubscribe<UpdateProfileStatus> {
    override fun call(subscriber: Subscriber<in UpdateProfileStatus>?) {
        // The child key is the string form of the id.
        FirebaseDatabase.getInstance()
            .reference
            .child(SessionDataSourceImpl.kUsers)
            .child(query.userEntity.id.toString())
            .addListenerForSingleValueEvent(CheckUpdateProfileListener(subscriber!!))
    }
}
