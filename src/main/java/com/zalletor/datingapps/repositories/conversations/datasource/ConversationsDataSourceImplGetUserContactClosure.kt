/*
 * Loads one user through the Retrofit FirebaseAPI, emits it paired with the given ResponseType to
 * an RxJava 1 subscriber, and then completes. Request failures are forwarded as errors.
 */
package com.zalletor.datingapps.repositories.conversations.datasource

import android.util.Log

import com.zalletor.datingapps.model.response.ResponseType
import com.zalletor.datingapps.model.session.User
import com.zalletor.datingapps.net.FirebaseAPI

import kotlin.Pair

import rx.Observable
import rx.Subscriber
import rx.functions.Action1

class ConversationsDataSourceImplGetUserContactClosure (private val dataSource: ConversationsDataSourceImpl, private val userId: String?, private val responseType:ResponseType) : Observable.OnSubscribe<Pair<User, ResponseType>> {
    override fun call(subscriber: Subscriber<in Pair<User, ResponseType>>) {
        // A null userId is requested as an empty string.
        dataSource.retrofit.create(FirebaseAPI::class.java)
            .getUserById(userId ?: "")
            .observeOn(rx.schedulers.Schedulers.immediate())
            .subscribeOn(rx.schedulers.Schedulers.io())
            .subscribe(object : Action1<User?> {
                override  fun call(user: User?) {
                    // The requested id is written onto the returned user before it is emitted.
                    user!!.id = userId!!

                    subscriber.onNext(Pair(user, responseType))
                    subscriber.onCompleted()
                    Log.d("Result", "There are $user Java developers in Lagos")
                }
            }, object : Action1<Throwable?> {
                override fun call(t: Throwable?) {
                    subscriber.onError(t)
                    t!!.printStackTrace()
                }
            })
    }
}
