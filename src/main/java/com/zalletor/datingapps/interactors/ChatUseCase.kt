/*
 * Runs any ChatQuery through the chat repository on a new thread and delivers results on the
 * Android main thread. Up to 10000 undelivered items are buffered for a slow subscriber.
 */
package com.zalletor.datingapps.interactors

import com.zalletor.datingapps.model.query.ChatQuery
import com.zalletor.datingapps.repositories.chat.ChatRepository

import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.observers.Subscribers
import rx.schedulers.Schedulers

abstract class ChatUseCase(val chatRepository: ChatRepository) : BaseUseCase() {

  fun <T> execute(query: ChatQuery, subscriber: Subscriber<T> = Subscribers.empty()) {

    // Each call overwrites the stored subscription, so unsubscribe cancels only the latest one;
    // the default subscriber ignores every result.
    this.subscription = chatRepository.query<T>(query)
        .onBackpressureBuffer(10000)
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(subscriber)

  }

}
