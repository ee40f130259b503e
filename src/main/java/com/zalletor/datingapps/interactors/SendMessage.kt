/*
 * Sends one chat message by packing its fields into a ChatQuery.SendMessage and handing that
 * query, with the subscriber, to the execute inherited from ChatUseCase; the subscriber receives a
 * FirebaseResponse.
 */
package com.zalletor.datingapps.interactors

import com.zalletor.datingapps.model.query.ChatQuery
import com.zalletor.datingapps.model.response.FirebaseResponse
import com.zalletor.datingapps.repositories.chat.ChatRepository
import javax.inject.Inject
import rx.Subscriber

@UseCase
class SendMessage @Inject constructor(chatRepository: ChatRepository) : ChatUseCase(chatRepository) {
    fun execute(
        conversationId: String,
        owner: String,
        type: Int,
        content: Any,
        updatedAt: Long,
        isRead: Boolean,
        groupId: String,
        width: Double?,
        height: Double?,
        status: Boolean,
        contactId: String,
        userName: String,
        deviceToken: String,
        subscriber: Subscriber<FirebaseResponse>
    ) {
        // Arguments are passed positionally in the order received, so reordering either list would
        // silently swap same-typed values such as the String ids or the nullable Double width and
        // height.
        super.execute(ChatQuery.SendMessage(conversationId, owner, type, content, updatedAt, isRead, groupId, width, height, status, contactId, userName, deviceToken), subscriber)
    }
}
