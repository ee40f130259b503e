/*
 * Base for session use cases: execute sends a SessionQuery to the injected SessionRepository and
 * subscribes the caller's subscriber to the resulting stream. It stores the subscription in the
 * property inherited from BaseUseCase.
 */
package com.zalletor.datingapps.interactors

import com.zalletor.datingapps.model.query.SessionQuery
import com.zalletor.datingapps.repositories.session.SessionRepository
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

abstract class SessionUseCase(
        val sessionRepository: SessionRepository
) : BaseUseCase() {


    protected fun <T : Any?> execute(query: SessionQuery, subscriber: Subscriber<T>) {

        // The query's work runs on a newly created thread and results arrive on the Android main
        // thread. Up to 10000 items are buffered for a slow subscriber; past that the stream ends
        // with an error.
        this.subscription = sessionRepository
                .query<T>(query)
                .onBackpressureBuffer(10000L)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber)
    }

}
