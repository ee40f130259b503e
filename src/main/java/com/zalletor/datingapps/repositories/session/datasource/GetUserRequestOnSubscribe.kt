/*
 * Wraps a fetch of one user in an Observable: each subscription builds a FirebaseAPI client from
 * the data source's Retrofit instance and requests the user by id, with the request on an io
 * thread and the results on the main thread.
 */
package com.zalletor.datingapps.repositories.session.datasource

import com.zalletor.datingapps.model.response.ResponseType
import com.zalletor.datingapps.model.session.RequestEntity
import com.zalletor.datingapps.model.session.User
import com.zalletor.datingapps.net.FirebaseAPI
import kotlin.Pair
import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

internal class GetUserRequestOnSubscribe(private val dataSource:SessionDataSourceImpl,
                                         val request:RequestEntity,
                                         val responseType: ResponseType) : Observable.OnSubscribe<Pair<User, ResponseType>> {

    override fun call(it: Subscriber<in Pair<User, ResponseType>>) {
        val api: FirebaseAPI = dataSource.retrofit2.create(FirebaseAPI::class.java)

        // A null id is sent as an empty string; if getUserById returns null, the safe calls skip
        // subscribing and the subscriber never gets an event.
        api.getUserById(request.id ?: "")
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeOn(Schedulers.io())
                ?.subscribe(GetUserRequestOnNext(this, it), GetUserRequestOnError(it))
    }
}
