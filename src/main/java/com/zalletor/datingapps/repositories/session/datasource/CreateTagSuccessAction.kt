/*
 * Success callback for a tag request: forwards the response to the subscriber, completes it, then
 * logs the response.
 */
package com.zalletor.datingapps.repositories.session.datasource

import android.util.Log
import com.zalletor.datingapps.model.session.TagAPIResponse
import rx.Subscriber
import rx.functions.Action1

internal class CreateTagSuccessAction (private val subscriber: Subscriber<in TagAPIResponse>): Action1<TagAPIResponse> {
    override fun call(response: TagAPIResponse?) {
        // A null response is forwarded as it is.
        subscriber.onNext(response)
        subscriber.onCompleted()
        Log.d("Result", "There are " + response  + " Java developers in Lagos")
    }
}
