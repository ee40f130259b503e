/*
 * Packs the user id, contact id and isBlock flag into ChatQuery.BlockContact, which ChatUseCase
 * runs on a new thread, calling the subscriber on the main thread.
 */
package com.zalletor.datingapps.interactors

import com.zalletor.datingapps.model.query.ChatQuery
import com.zalletor.datingapps.repositories.chat.ChatRepository

import javax.inject.Inject

import rx.Subscriber

@UseCase
class ChatBlockContact @Inject constructor(chayRepository: ChatRepository) : ChatUseCase(chayRepository) {

  fun execute(userId: String, contactId: String, isBlock: Boolean, subscriber: Subscriber<Any>) {
    super.execute(ChatQuery.BlockContact(userId, contactId, isBlock), subscriber)
  }

}
