/*
 * Stamps the fetched User with the id the parent requested and emits it paired with the parent's
 * ResponseType. It then completes, so the stream ends after this one item.
 */
package com.zalletor.datingapps.repositories.session.datasource

import android.util.Log
import com.zalletor.datingapps.model.response.ResponseType
import com.zalletor.datingapps.model.session.User
import rx.Subscriber
import rx.functions.Action1

internal class GetUserBlockedOnNext(
    private val parent : GetUserBlockedOnSubscribe,
    val subscriber: Subscriber<in Pair<User, ResponseType>>
) : Action1<User> {

    override fun call(user: User) {
        // The id comes from the parent's userId, not from the response body.
        user.id = parent.userId
        subscriber.onNext(user to parent.responseType)
        subscriber.onCompleted()
        Log.d("Result", "There are $user Java developers in Lagos")
    }
}
