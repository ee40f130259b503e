/*
 * Handles a push-notification response by only logging it under the "Result" tag; nothing is
 * emitted or returned.
 */
package com.zalletor.datingapps.repositories.chat.datasource

import android.util.Log
import com.zalletor.datingapps.model.session.APIResponse
import rx.functions.Action1

internal object PushNotificationResponseAction : Action1<APIResponse> {

    override fun call(response: APIResponse) {
        Log.d("Result", "There are $response Java developers in Lagos")
    }
}
