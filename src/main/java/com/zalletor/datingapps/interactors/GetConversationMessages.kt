package com.zalletor.datingapps.interactors

import com.zalletor.datingapps.model.chat.MessageEntity
import com.zalletor.datingapps.model.query.ChatQuery
import com.zalletor.datingapps.model.response.ResponseType
import com.zalletor.datingapps.repositories.chat.ChatRepository
import javax.inject.Inject
import rx.Subscriber

@UseCase
class GetConversationMessages @Inject constructor(
        chatRepository: ChatRepository) : ChatUseCase(chatRepository) {

    /**
     * Executes this use case.
     *
     * @param subscriber The subscriber that will handle the result of this use case's execution.
     */
    fun execute(lastMessageId: String?,conversationId:String, myUserId: String, subscriber: Subscriber<Pair<MessageEntity, ResponseType>>) {
        super.execute(ChatQuery.GetConversationMessages(lastMessageId,conversationId, myUserId), subscriber)
    }
}
