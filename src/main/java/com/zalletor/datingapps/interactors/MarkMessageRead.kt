package com.zalletor.datingapps.interactors

import com.zalletor.datingapps.model.query.ChatQuery
import com.zalletor.datingapps.repositories.chat.ChatRepository
import javax.inject.Inject
import rx.Subscriber

@UseCase
class MarkMessageRead @Inject constructor(
        chatRepository: ChatRepository
) : ChatUseCase(chatRepository) {

    /**
     * Executes this use case.
     *
     * @param subscriber The subscriber that will handle the result of this use case's execution.
     */
    fun execute(messageId: String, owner: String, myUserId: String, channelId: String, subscriber: Subscriber<Any>) {
        super.execute(ChatQuery.MarkMessagesRead(messageId, owner, myUserId, channelId), subscriber)
    }

}
