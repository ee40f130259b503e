/*
 * Creates the Firebase profile only when an earlier step reported NO_EXIST_PROFILE. In that case
 * the entity is turned into a User and written with updateChildren under users/<id>/information,
 * and EXIST_PROFILE is emitted after the write succeeds. Any other status emits EXIST_PROFILE at
 * once without touching the database. On success the caller therefore sees EXIST_PROFILE either
 * way, and only a failed write reaches onError. Without an entity nothing is written, and
 * NO_EXIST_PROFILE is passed on.
 */
package com.zalletor.datingapps.repositories.session.datasource

import com.google.firebase.database.FirebaseDatabase
import com.zalletor.datingapps.model.response.UpdateProfileStatus
import com.zalletor.datingapps.model.session.User
import com.zalletor.datingapps.model.session.UserEntity
import rx.Observable
import rx.Subscriber

internal class AddUpdateUserWithStatusOnSubscribe(
    private val status: Any?,
    private val userEntity: UserEntity?
) : Observable.OnSubscribe<UpdateProfileStatus> {
    override fun call(subscriber: Subscriber<in UpdateProfileStatus>) {

        // Current time in whole seconds, e.g. 12_345 ms becomes 12; it is passed to User alongside
        // the fixed constructor values.
        val timeExpired = System.currentTimeMillis() / 1000

        // A null or non-UpdateProfileStatus status makes this cast throw inside call.
        if ((status as UpdateProfileStatus) == UpdateProfileStatus.NO_EXIST_PROFILE) {
            if (userEntity != null) {
                val u = User(
                    userEntity.id.toString(),
                    userEntity.avatar,
                    userEntity.country_code,
                    userEntity.device_token,
                    userEntity.email,
                    userEntity.first_name,
                    userEntity.last_name,
                    false,
                    2,
                    timeExpired,
                    2
                )
                val profileValues = u.toMap()
                FirebaseDatabase.getInstance().reference
                    .child("users").child(u.id)
                    .child("information")
                    .updateChildren(profileValues)
                    .addOnSuccessListener {
                        subscriber.onNext(UpdateProfileStatus.EXIST_PROFILE)
                        subscriber.onCompleted()
                    }
                    .addOnFailureListener { error ->
                        subscriber.onError(error)
                    }
            } else {
                subscriber.onNext(UpdateProfileStatus.NO_EXIST_PROFILE)
                subscriber.onCompleted()
            }
        } else {
            subscriber.onNext(UpdateProfileStatus.EXIST_PROFILE)
            subscriber.onCompleted()
        }
    }
}
