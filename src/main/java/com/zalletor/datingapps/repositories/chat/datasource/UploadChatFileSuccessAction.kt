/*
 * Emits the upload response as the subscriber's one value and completes it straight away, then
 * logs the response under the "Result" tag.
 */
package com.zalletor.datingapps.repositories.chat.datasource

import android.util.Log
import com.zalletor.datingapps.model.session.APIResponse
import rx.Subscriber
import rx.functions.Action1

class UploadChatFileSuccessAction(private val subscriber: Subscriber<in APIResponse>) : Action1<APIResponse>{

    override fun call(response: APIResponse) {
        subscriber.onNext(response)
        subscriber.onCompleted()
        Log.d("Result", "There are $response Java developers in Lagos")
    }
}
