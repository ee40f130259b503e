/*
 * Success callback that forwards a single LocationEntity to the wrapped subscriber and then
 * completes it, so only one location is delivered.
 */
package com.zalletor.datingapps.repositories.session.datasource

import android.util.Log
import com.zalletor.datingapps.model.session.LocationEntity
import rx.Subscriber
import rx.functions.Action1

internal class GetCurrentLocationOnNext(
    val subscriber: Subscriber<in LocationEntity>
) : Action1<LocationEntity> {
    override fun call(r: LocationEntity) {
        subscriber.onNext(r)
        subscriber.onCompleted()
        Log.d("Result", "There are $r Java developers in Lagos")
    }
}
