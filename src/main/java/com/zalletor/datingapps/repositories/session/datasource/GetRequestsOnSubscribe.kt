/*
 * Streams changes to one user's requests branch as (RequestEntity, change kind) pairs. Every
 * subscription attaches its own GetRequestsChildListener to the requests branch under that user's
 * node. Two subscribers therefore register two listeners, and each of them receives every event.
 */
package com.zalletor.datingapps.repositories.session.datasource

import com.google.firebase.database.FirebaseDatabase
import com.zalletor.datingapps.model.query.SessionQuery
import com.zalletor.datingapps.model.response.ResponseType
import com.zalletor.datingapps.model.session.RequestEntity
import rx.Observable
import rx.Subscriber
import rx.subscriptions.Subscriptions

internal class GetRequestsOnSubscribe(
    val query: SessionQuery.GetRequests
) : Observable.OnSubscribe<Pair<RequestEntity, ResponseType>> {
    override fun call(subscriber: Subscriber<in Pair<RequestEntity, ResponseType>>) {
        val uid = query.userId
        val ref = FirebaseDatabase.getInstance().reference
            .child(SessionDataSourceImpl.kUsers)
            .child(uid)
            .child(SessionDataSourceImpl.kRequests)

        val listener = ref.addChildEventListener(GetRequestsChildListener(subscriber))
        subscriber.add(Subscriptions.create { ref.removeEventListener(listener) })
    }
}
