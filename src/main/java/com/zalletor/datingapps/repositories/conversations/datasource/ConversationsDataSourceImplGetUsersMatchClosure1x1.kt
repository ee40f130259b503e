/*
 * Bridges a Firebase child listener to an RxJava 1 stream of (child key, ResponseType) pairs. Each
 * addition, change or removal emits one pair, moves emit nothing, and cancellation ends the stream
 * with an error.
 */
package com.zalletor.datingapps.repositories.conversations.datasource

import com.google.firebase.database.ChildEventListener
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.zalletor.datingapps.model.response.ResponseType

import rx.Subscriber

class ConversationsDataSourceImplGetUsersMatchClosure1x1  (private val subscriber: Subscriber<in Pair<String?, ResponseType>> ) : ChildEventListener {
            override fun onChildChanged(
                dataSnapshot: DataSnapshot,
                previousChildKey: String?
            ) {
                subscriber.onNext(Pair(dataSnapshot.key, ResponseType.CHANGED))
            }

            override fun onChildAdded(
                dataSnapshot: DataSnapshot,
                previousChildKey: String?
            ) {
                subscriber.onNext(Pair(dataSnapshot.key, ResponseType.ADDED))
            }

            override fun onChildRemoved(dataSnapshot: DataSnapshot) {
                subscriber.onNext(Pair(dataSnapshot.key, ResponseType.REMOVED))
            }

            /**
             * Moves are ignored, so the stream only carries ADDED, CHANGED and REMOVED events.
             */
            override fun onChildMoved(
                dataSnapshot: DataSnapshot,
                previousChildKey: String?
            ) {
            }

            /**
             * onCompleted is never sent from this listener, so this error is the only way it ends
             * the stream.
             */
            override fun onCancelled(error: DatabaseError) {
                subscriber.onError(error.toException())
            }

        }
