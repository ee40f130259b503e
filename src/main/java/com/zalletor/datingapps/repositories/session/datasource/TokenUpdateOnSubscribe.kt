/*
 * On subscription, sends the API key, user id and device token through the ServiceAPI built from
 * the data source's Retrofit, then routes the outcome to TokenResponseAction or TokenErrorAction.
 */
package com.zalletor.datingapps.repositories.session.datasource

import com.zalletor.datingapps.model.query.SessionQuery
import com.zalletor.datingapps.model.session.APIResponse
import com.zalletor.datingapps.net.ServiceAPI
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

internal class TokenUpdateOnSubscribe
/**
 * query stays public because TokenResponseAction reads it through outer.
 */
constructor(private val dataSource: SessionDataSourceImpl, val query: SessionQuery.UpdateToken) : Observable.OnSubscribe<APIResponse> {

    override fun call(subscriber: rx.Subscriber<in APIResponse>?) {
        // The request runs on the io scheduler, and the result callbacks arrive on the Android
        // main thread.
        dataSource.retrofit.create(ServiceAPI::class.java)
                .updateToken(query.apiKey, query.user_id, query.deviceToken)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        TokenResponseAction(this,subscriber!!),
                        TokenErrorAction(subscriber)
                )
    }
}
