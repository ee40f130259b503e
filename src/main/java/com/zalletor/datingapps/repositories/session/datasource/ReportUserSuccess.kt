/*
 * Sends a report-user response to the subscriber once and completes the stream, then logs the
 * response under the tag Result.
 */
package com.zalletor.datingapps.repositories.session.datasource

import android.util.Log
import com.zalletor.datingapps.model.session.APIResponse
import rx.Subscriber
import rx.functions.Action1

internal class ReportUserSuccess(
        private val subscriber: Subscriber<in APIResponse>
) : Action1<APIResponse> {

    override fun call(it: APIResponse) {
        subscriber.onNext(it)
        subscriber.onCompleted()
        Log.d("Result", "There are " + it + " Java developers in Lagos")
    }
}
