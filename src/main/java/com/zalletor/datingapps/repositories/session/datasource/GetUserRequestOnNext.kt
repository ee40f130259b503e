/*
 * Finishes a user lookup that is tied to a request. It copies the parent request's id and message
 * onto the fetched User, emits that User with the parent's ResponseType and then completes.
 */
package com.zalletor.datingapps.repositories.session.datasource

import android.util.Log
import com.zalletor.datingapps.model.response.ResponseType
import com.zalletor.datingapps.model.session.User
import rx.Subscriber
import rx.functions.Action1

internal class GetUserRequestOnNext(
    private val parent : GetUserRequestOnSubscribe,
    val subscriber: Subscriber<in Pair<User, ResponseType>>
) : Action1<User> {

    override fun call(user: User) {
        // This throws if the parent holds no request at the moment the user arrives.
        val request = parent.request!!
        user.id = request.id
        user.message = request.message
        subscriber.onNext(user to parent.responseType)
        subscriber.onCompleted()
        Log.d("Result", "There are $user Java developers in Lagos")
    }
}
