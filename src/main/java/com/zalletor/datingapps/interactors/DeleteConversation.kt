/*
 * Packs the conversation id, contact id and user id, in that order, with the user id last, into
 * ConversationsQuery.DeleteConversation, which ConversationsUseCase runs on a new thread with
 * results on the main thread.
 */
package com.zalletor.datingapps.interactors

import com.zalletor.datingapps.model.query.ConversationsQuery
import com.zalletor.datingapps.repositories.conversations.ConversationsRepository

import javax.inject.Inject

import rx.Subscriber

@UseCase
class DeleteConversation @Inject constructor(conversationsRepository: ConversationsRepository)
  : ConversationsUseCase(conversationsRepository) {

  fun execute(conversationId: String, contactId: String, userId: String, subscriber: Subscriber<Any>) {
    super.execute(ConversationsQuery.DeleteConversation(conversationId, contactId, userId), subscriber)
  }

}
