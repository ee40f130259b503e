/*
 * Sends ChatQuery.CheckBlockContact for a user and contact through ChatUseCase, which queries the
 * chat repository on a new thread and calls the subscriber on the main thread.
 */
package com.zalletor.datingapps.interactors

import com.zalletor.datingapps.model.query.ChatQuery
import com.zalletor.datingapps.repositories.chat.ChatRepository

import javax.inject.Inject

import rx.Subscriber

@UseCase
class ChatCheckBlockContact @Inject constructor(chatRepository: ChatRepository) : ChatUseCase(chatRepository) {

  fun execute(userId: String, contactId: String, subscriber: Subscriber<Any>) {
    super.execute(ChatQuery.CheckBlockContact(userId, contactId), subscriber)
  }

}
