/*
 * Maps one read of a user record to a single UpdateProfileStatus, then completes.
 */
package com.zalletor.datingapps.repositories.session.datasource

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.zalletor.datingapps.model.response.UpdateProfileStatus
import rx.Subscriber

class CheckUpdateProfileListener (private val subscriber: Subscriber<in UpdateProfileStatus>): ValueEventListener {
    override fun onCancelled(error: DatabaseError) {
        subscriber.onError(error.toException())
    }

    override fun onDataChange(snapshot: DataSnapshot) {
        // Only the presence of the information child is checked, not its contents. A missing user
        // record gives an empty snapshot, so it also yields NO_EXIST_PROFILE.
        if (snapshot.hasChild(SessionDataSourceImpl.kInformation)){
            subscriber.onNext(UpdateProfileStatus.EXIST_PROFILE)
            subscriber.onCompleted()
        }else {
            subscriber.onNext(UpdateProfileStatus.NO_EXIST_PROFILE)
            subscriber.onCompleted()
        }
    }
}
