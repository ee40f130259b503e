/*
 * Turns a ConversationEntity into a ConversationModel, optionally filling the last-message fields
 * from a MessageEntity and attaching a User whose id is overwritten with the conversation's id.
 */
package com.zalletor.datingapps.repositories.conversations.datasource.mapper

import com.zalletor.datingapps.model.chat.MessageEntity
import com.zalletor.datingapps.model.conversation.ConversationEntity
import com.zalletor.datingapps.model.conversation.ConversationModel
import com.zalletor.datingapps.model.session.User

class ConversationMapper {
    companion object {
        fun createConversationWithMessageAndUser(
            baseConversation: ConversationEntity,
            messageEntity: MessageEntity?,
            user: User?
        ): ConversationModel {
            var model = ConversationModel()
            // The model id comes from the entity's location, while the entity's id goes onto the
            // user below.
            model.id = baseConversation.location
            messageEntity?.let { message ->
                model.lastMessage = message.content as String
                model.lastMessageTime = message.updatedAt
                model.isRead = message.isRead
            }
            user?.let {
                // This changes the caller's User object even when the user ends up not attached.
                it.id = baseConversation.id

                // A user with no firstName is left off, so model.user keeps its default.
                if(it.firstName != null){
                    model.user = it
                }
            }
            return model
        }

        /**
         * Copies only the id, and every other field keeps its ConversationModel default.
         */
        fun transformFromEntity(conversationEntity: ConversationEntity): ConversationModel {
            var model = ConversationModel()
            model.id = conversationEntity.id
            return model
        }

    }
}
