/*
 * A shared, stateless callback for push-notification responses that only logs the response, so no
 * subscriber is notified.
 */
package com.zalletor.datingapps.repositories.session.datasource

import android.util.Log
import com.zalletor.datingapps.model.session.APIResponse
import rx.functions.Action1

internal object SendPushNotificationSuccess : Action1<APIResponse> {
    override fun call(it: APIResponse) {
        Log.d("Result", "There are " + it + " Java developers in Lagos")
    }
}
