/*
 * Holds the subscription of the latest execute call so that unsubscribe can cancel it.
 */
package com.zalletor.datingapps.interactors

import rx.Subscription
import rx.subscriptions.Subscriptions

abstract class BaseUseCase {

  /**
   * Starts as an empty subscription, so unsubscribe before any execute has no effect.
   */
  protected var subscription: Subscription = Subscriptions.empty()

  fun unsubscribe() {
    subscription.unsubscribe()
  }

}
