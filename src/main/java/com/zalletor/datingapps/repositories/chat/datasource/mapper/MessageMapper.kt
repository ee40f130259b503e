/*
 * Converts a stored chat message entity into the MessageModel the rest of the app uses. It copies
 * the entity's fields in constructor order, turns the raw type through MessageType.from, and
 * attaches the given User.
 */
package com.zalletor.datingapps.repositories.chat.datasource.mapper

import com.zalletor.datingapps.model.MessageType
import com.zalletor.datingapps.model.chat.MessageEntity
import com.zalletor.datingapps.model.chat.MessageModel
import com.zalletor.datingapps.model.session.User

class MessageMapper {
    companion object {
        fun transformFromMessageEntityAndUser(messageEntity: MessageEntity, user: User, isMessageMine:Boolean): MessageModel {
            return MessageModel(
                messageEntity.id,
                messageEntity.owner,
                MessageType.from(messageEntity.type),
                messageEntity.content,
                messageEntity.updatedAt,
                messageEntity.isRead,
                messageEntity.group,
                messageEntity.width?.toDouble(),
                messageEntity.height?.toDouble(),
                user
            )
        }

    }

}
