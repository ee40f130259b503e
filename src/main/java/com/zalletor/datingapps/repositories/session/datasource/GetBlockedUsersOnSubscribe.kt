/*
 * Turns one user's blocks branch into a live stream of (blocked key, change kind) pairs. Each
 * subscription builds the reference to the blocks branch under that user's node. It then attaches
 * a new GetBlockedUsersChildListener, which pushes every child event to that subscriber.
 */
package com.zalletor.datingapps.repositories.session.datasource

import com.google.firebase.database.FirebaseDatabase
import com.zalletor.datingapps.model.query.SessionQuery
import com.zalletor.datingapps.model.response.ResponseType
import rx.Observable
import rx.Subscriber
import rx.subscriptions.Subscriptions

internal class GetBlockedUsersOnSubscribe(
    val query:SessionQuery.GetBlockedUsers
) : Observable.OnSubscribe<Pair<String, ResponseType>> {
    
    override fun call(subscriber: Subscriber<in Pair<String, ResponseType>>) {
        val uid = query.userId
        val ref = FirebaseDatabase.getInstance().reference
            .child(SessionDataSourceImpl.kUsers)
            .child(uid)
            .child(SessionDataSourceImpl.kBlocks)

        val listener = ref.addChildEventListener(GetBlockedUsersChildListener(subscriber))
        subscriber.add(Subscriptions.create { ref.removeEventListener(listener) })
    }
}
