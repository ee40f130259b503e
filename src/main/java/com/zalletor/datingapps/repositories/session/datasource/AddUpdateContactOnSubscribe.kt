/*
 * Checks whether contactId is already among the user's contacts by running a one-shot key query on
 * contacts/userId. The answer is emitted as EXIST_CONTACT or NO_EXIST_CONTACT, and the subscriber
 * completes after that single read.
 */
package com.zalletor.datingapps.repositories.session.datasource

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.zalletor.datingapps.model.query.SessionQuery
import com.zalletor.datingapps.model.response.AddFriendStatus
import rx.Observable
import rx.Subscriber

internal class AddUpdateContactOnSubscribe(private val query: SessionQuery.AddUpdateContact) : Observable.OnSubscribe<AddFriendStatus> {
    override fun call(subscriber: Subscriber<in AddFriendStatus>) {
        FirebaseDatabase.getInstance()
            .reference
            .child(SessionDataSourceImpl.kContacts)
            .child(query.userId)
            .orderByKey()
            .equalTo(query.contactId)
            .addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {
                    if (snapshot.exists()) {
                        subscriber.onNext(AddFriendStatus.EXIST_CONTACT)
                        subscriber.onCompleted()

                    } else {
                        subscriber.onNext(AddFriendStatus.NO_EXIST_CONTACT)
                        subscriber.onCompleted()
                    }
                }

                // A cancelled read is emitted as the ERROR_ADD_CONTACT value followed by
                // onCompleted, not onError, so callers must inspect the status to notice the
                // failure.
                override fun onCancelled(error: DatabaseError) {
                    subscriber.onNext(AddFriendStatus.ERROR_ADD_CONTACT)
                    subscriber.onCompleted()
                }
            })

    }
}
