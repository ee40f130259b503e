/*
 * Sends a successful tag-search response to the subscriber as one onNext and then onCompleted, and
 * logs the response under the tag Result after the stream has ended.
 */
package com.zalletor.datingapps.repositories.session.datasource

import android.util.Log
import com.zalletor.datingapps.model.session.SearchTagsAPIResponse
import rx.Subscriber
import rx.functions.Action1

internal class SearchTagsSuccess(
        private val subscriber: Subscriber<in SearchTagsAPIResponse>
) : Action1<SearchTagsAPIResponse> {

    override fun call(it: SearchTagsAPIResponse) {
        subscriber.onNext(it)
        subscriber.onCompleted()
        Log.d("Result", "There are " + it + " Java developers in Lagos")
    }
}
