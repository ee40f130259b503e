/*
 * After a successful token update, stores the query's device token in Firebase Realtime Database,
 * then emits the response and completes the subscriber.
 */
package com.zalletor.datingapps.repositories.session.datasource

import android.util.Log
import com.google.firebase.database.FirebaseDatabase
import com.zalletor.datingapps.model.session.APIResponse
import rx.functions.Action1

internal class TokenResponseAction
constructor(val outer: TokenUpdateOnSubscribe, val subscriber: rx.Subscriber<in APIResponse>) : Action1<APIResponse> {
    override fun call(response: APIResponse?) {
        // The path is built from the kUsers, user id, kInformation and kDeviceToken children;
        // setValue is not awaited, so the subscriber hears back first.
        FirebaseDatabase.getInstance()
                .reference
                .child(SessionDataSourceImpl.kUsers)
                .child(outer.query.user_id.toString())
                .child(SessionDataSourceImpl.kInformation)
                .child(SessionDataSourceImpl.kDeviceToken)
                .setValue(outer.query.deviceToken)
        subscriber.onNext(response)
        subscriber.onCompleted()
        Log.d("Result", "There are " + response + " Java developers in Lagos")
    }
}
