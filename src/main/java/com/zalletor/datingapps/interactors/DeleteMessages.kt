/*
 * Forwards lastMessageId, owner, myUserId and channelId unchanged, in that order, as
 * ChatQuery.DeleteMessages to ChatUseCase, which runs it on a new thread and reports on the main
 * thread.
 */
package com.zalletor.datingapps.interactors

import com.zalletor.datingapps.model.query.ChatQuery
import com.zalletor.datingapps.repositories.chat.ChatRepository

import javax.inject.Inject

import rx.Subscriber

@UseCase
class DeleteMessages @Inject constructor(chatRepository: ChatRepository)
  : ChatUseCase(chatRepository) {
  fun execute(lastMessageId: String, owner: String, myUserId: String, channelId: String, subscriber: Subscriber<Any>) {
    super.execute(ChatQuery.DeleteMessages(lastMessageId, owner, myUserId, channelId), subscriber)
  }

}
