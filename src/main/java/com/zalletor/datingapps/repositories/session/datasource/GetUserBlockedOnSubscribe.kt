/*
 * Fetches one user's profile through the Retrofit FirebaseAPI and emits it paired with the
 * ResponseType given at construction. The request runs on the io scheduler and delivers on the
 * Android main thread. GetUserBlockedOnNext reads userId and responseType back from this object,
 * and GetUserBlockedOnError forwards any failure.
 */
package com.zalletor.datingapps.repositories.session.datasource

import com.zalletor.datingapps.model.response.ResponseType
import com.zalletor.datingapps.model.session.User
import com.zalletor.datingapps.net.FirebaseAPI
import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

internal class GetUserBlockedOnSubscribe(
    private val dataSource : SessionDataSourceImpl,
    val userId:String,
    val responseType: ResponseType
)
    : Observable.OnSubscribe<Pair<User, ResponseType>> {

    override fun call(subscriber: Subscriber<in Pair<User, ResponseType>>) {
        // A new API proxy is created from the data source's retrofit2 on every subscription.
        val api = dataSource.retrofit2.create(FirebaseAPI::class.java)
        api.getUserById(userId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(
                GetUserBlockedOnNext(this, subscriber),
                GetUserBlockedOnError(subscriber)
            )
    }

}
