/*
 * Runs a ConversationsQuery through the conversations repository on a new thread and delivers
 * results to the subscriber on the Android main thread. Up to 10000 undelivered items are buffered
 * for a slow subscriber.
 */
package com.zalletor.datingapps.interactors

import com.zalletor.datingapps.model.query.ConversationsQuery
import com.zalletor.datingapps.repositories.conversations.ConversationsRepository

import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.observers.Subscribers
import rx.schedulers.Schedulers

abstract class ConversationsUseCase(val conversationsRepository: ConversationsRepository) : BaseUseCase() {


  /**
   * Protected, so only subclasses can start a query; each call overwrites subscription, so
   * unsubscribe cancels only the latest, and the default subscriber ignores results.
   */
  protected fun <T> execute(query: ConversationsQuery, subscriber: Subscriber<T> = Subscribers.empty()) {

    this.subscription = conversationsRepository.query<T>(query)
        .onBackpressureBuffer(10000)
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(subscriber)

  }

}
