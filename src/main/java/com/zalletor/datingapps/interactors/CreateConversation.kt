/*
 * Sends ConversationsQuery.CreateConversation for a conversation name through
 * ConversationsUseCase. Because the subscriber is typed FirebaseResponse, T is inferred as
 * FirebaseResponse and the repository is queried for that type.
 */
package com.zalletor.datingapps.interactors

import com.zalletor.datingapps.model.query.ConversationsQuery
import com.zalletor.datingapps.model.response.FirebaseResponse
import com.zalletor.datingapps.repositories.conversations.ConversationsRepository

import javax.inject.Inject

import rx.Subscriber

@UseCase
class CreateConversation @Inject constructor(conversationsRepository: ConversationsRepository)
  : ConversationsUseCase(conversationsRepository) {

  fun execute(conversationName: String, subscriber: Subscriber<FirebaseResponse>) {
    super.execute(ConversationsQuery.CreateConversation(conversationName), subscriber)
  }

}
