/*
 * Emits the location API response as the subscriber's single item, then completes the stream and
 * logs the response under the Result tag.
 */
package com.zalletor.datingapps.repositories.session.datasource

import android.util.Log
import com.zalletor.datingapps.model.session.APIResponse
import rx.Subscriber
import rx.functions.Action1

internal class LocationResponseAction
constructor(private val subscriber: Subscriber<in APIResponse>) : Action1<APIResponse> {
    override fun call(response: APIResponse?) {
        subscriber.onNext(response)
        subscriber.onCompleted()
        Log.d("Result", "There are " + response + " Java developers in Lagos")
    }
}
