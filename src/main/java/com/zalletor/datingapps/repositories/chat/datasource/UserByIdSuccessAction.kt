/*
 * Delivers the looked-up user as the subscriber's single value, completes it, then logs the
 * response under the "Result" tag.
 */
package com.zalletor.datingapps.repositories.chat.datasource

import android.util.Log
import com.zalletor.datingapps.model.session.UserResponse
import rx.Subscriber
import rx.functions.Action1

class UserByIdSuccessAction(private val subscriber: Subscriber<in UserResponse>) : Action1<UserResponse>{

    override fun call(response: UserResponse) {
        subscriber.onNext(response)
        subscriber.onCompleted()
        Log.d("Result", "There are $response Java developers in Lagos")
    }
}
