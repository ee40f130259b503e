/*
 * Uses the same gate as the add-contact request check but is driven by a CheckExistContact query.
 * When the earlier status is NO_EXIST_CONTACT, it reads once the contact's requests, filtered to
 * the user's key. It then hands the result to CheckExistRequestFromContactListener.
 */
package com.zalletor.datingapps.repositories.session.datasource

import com.google.firebase.database.FirebaseDatabase
import com.zalletor.datingapps.model.query.SessionQuery
import com.zalletor.datingapps.model.response.AddFriendStatus
import rx.Observable
import rx.Subscriber

internal class CheckExistRequestFromContactOnSubscribe (private val contact: Any?, private val query: SessionQuery.CheckExistContact): Observable.OnSubscribe<AddFriendStatus> {
    override fun call(subscriber: Subscriber<in AddFriendStatus>) {
        // The earlier result arrives untyped; a null value or any type other than AddFriendStatus
        // makes this cast throw.
        if (contact as AddFriendStatus == AddFriendStatus.NO_EXIST_CONTACT){
            FirebaseDatabase.getInstance()
                .reference
                .child(SessionDataSourceImpl.kUsers)
                .child(query.contactId)
                .child(SessionDataSourceImpl.kRequests)
                .orderByKey()
                .equalTo(query.userId)
                .addListenerForSingleValueEvent(CheckExistRequestFromContactListener(subscriber))
        } else {
            // EXIST_CONTACT or ERROR_ADD_CONTACT is the answer itself.
            subscriber.onNext(contact)
            subscriber.onCompleted()
        }
    }
}
