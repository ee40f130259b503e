/*
 * Packs user and contact ids into ConversationsQuery.CheckAndCreateConversionChanel;
 * ConversationsUseCase queries its repository on a new thread and calls the subscriber on the
 * Android main thread, replacing any earlier subscription.
 */
package com.zalletor.datingapps.interactors

import com.zalletor.datingapps.model.query.ConversationsQuery
import com.zalletor.datingapps.repositories.conversations.ConversationsRepository

import javax.inject.Inject

import rx.Subscriber

@UseCase
class CheckAndCreateConversionChanel @Inject constructor(conversationsRepository: ConversationsRepository)
  : ConversationsUseCase(conversationsRepository) {

  fun execute(userId: String, contactId: String, subscriber: Subscriber<Any>) {
    super.execute(ConversationsQuery.CheckAndCreateConversionChanel(userId, contactId), subscriber)
  }

}
