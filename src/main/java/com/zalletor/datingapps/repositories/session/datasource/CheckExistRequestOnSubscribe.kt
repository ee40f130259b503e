/*
 * One step of the add-contact flow. It takes the status produced by an earlier contact check and,
 * only when that status is NO_EXIST_CONTACT, reads once the user's requests for a key equal to
 * the contact's id. It reports the result through CheckExistRequestListener.
 */
package com.zalletor.datingapps.repositories.session.datasource

import com.google.firebase.database.FirebaseDatabase
import com.zalletor.datingapps.model.query.SessionQuery
import com.zalletor.datingapps.model.response.AddFriendStatus
import rx.Observable
import rx.Subscriber

internal class CheckExistRequestOnSubscribe(private val contact: Any?, private val query: SessionQuery.AddUpdateContact): Observable.OnSubscribe<AddFriendStatus> {
    /**
     * contact must be a non-null AddFriendStatus, or the cast below throws.
     */
    override fun call(subscriber: Subscriber<in AddFriendStatus>) {
        // Only look for a pending request when the contact does not exist yet
        if (contact as AddFriendStatus == AddFriendStatus.NO_EXIST_CONTACT){
            // A request from the contact to the user (users/{to}/requests/{from}): adding then accepts it.
            FirebaseDatabase.getInstance()
                .reference
                .child(SessionDataSourceImpl.kUsers)
                .child(query.userId)
                .child(SessionDataSourceImpl.kRequests)
                .orderByKey()
                .equalTo(query.contactId)
                .addListenerForSingleValueEvent(CheckExistRequestListener(subscriber))
        } else {
            // EXIST_CONTACT or ERROR_ADD_CONTACT: there is nothing to request, so the chain ends here.
            subscriber.onCompleted()
        }
    }
}
