/*
 * Success callback that forwards one TagAPIResponse to the wrapped subscriber and then completes
 * it, so the stream ends after a single item.
 */
package com.zalletor.datingapps.repositories.session.datasource

import android.util.Log
import com.zalletor.datingapps.model.session.TagAPIResponse
import rx.Subscriber
import rx.functions.Action1

internal class DeleteTagOnNext(
    val subscriber: Subscriber<in TagAPIResponse>
) : Action1<TagAPIResponse> {

    override fun call(r: TagAPIResponse) {
        subscriber.onNext(r)
        subscriber.onCompleted()
        Log.d("Result", "There are $r Java developers in Lagos")
    }
}
