/*
 * Mirrors a user returned by the API into the Firebase users tree. It builds a User from the
 * response data, writes its map under users/<id>/information with updateChildren, and re-emits the
 * unchanged response once the write succeeds. Write failures go to onError; a reply without a user
 * (the server's error) is re-emitted as it is.
 */
package com.zalletor.datingapps.repositories.session.datasource

import com.google.firebase.database.FirebaseDatabase
import com.zalletor.datingapps.model.session.User
import com.zalletor.datingapps.model.session.UserAPIResponse
import rx.Observable
import rx.Subscriber

internal class AddUpdateUserOnSubscribe(private val userAPIResponse: UserAPIResponse) : Observable.OnSubscribe<UserAPIResponse> {
    override fun call(subscriber: Subscriber<in UserAPIResponse>) {
        val userEntity = userAPIResponse.data
        // Seconds since the epoch, from integer division of milliseconds; for example 12_345 ms
        // gives 12.
        val timeExpired = System.currentTimeMillis() / 1000

        if (userEntity != null) {
            // A missing avatar is stored back into the entity as an empty string, so both the User
            // and the re-emitted response carry a non-null avatar.
            val avatar = userEntity.avatar ?: ""
            userEntity.avatar = avatar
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
                    subscriber.onNext(userAPIResponse)
                    subscriber.onCompleted()
                }
                .addOnFailureListener { error ->
                    subscriber.onError(error)
                }

        } else {
            subscriber.onNext(userAPIResponse)
            subscriber.onCompleted()
        }
    }
}
