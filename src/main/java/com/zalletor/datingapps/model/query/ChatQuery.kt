/*
 * Defines chat operations as a closed set of immutable request objects, each holding only the
 * arguments for one call. Every subclass is a BaseQuery, so it can be named in a Handle
 * annotation. Because the class is sealed, a when over ChatQuery can be exhaustive without an else
 * branch.
 */
package com.zalletor.datingapps.model.query

import java.io.File

sealed class ChatQuery: BaseQuery {
    /**
     * Only lastMessageId may be null here; the conversation and user ids are required.
     */
    class GetConversationMessages(
        val lastMessageId: String?,
        val conversationId: String,
        val myUserId: String
    ) : ChatQuery()

    /**
     * content is typed Any and width and height may be null, so the type value alone does not fix
     * the payload's shape.
     */
    class SendMessage(
        val conversationId: String,
        val owner: String,
        val type: Int,
        val content: Any,
        val updatedAt: Long,
        val isRead: Boolean,
        val groupId: String,
        val width: Double?,
        val height: Double?,
        val status: Boolean,
        val contactId: String,
        val userName: String,
        val deviceToken: String
    ) : ChatQuery()

    class UploadChatFile(val apiKey: String, val chat_file: File?) : ChatQuery()
    class MarkMessagesRead(
        val messageId: String,
        val owner: String,
        val myUserId: String,
        val channelId: String
    ) : ChatQuery()
    class DeleteMessages(
        val lastMessageId: String,
        val owner: String,
        val myUserId: String,
        val channelId: String
    ) : ChatQuery()
    class GetUserById(val apiKey: String, val userId: Int) : ChatQuery()
    class SendPushNotification(
        val title: String,
        val body: String,
        val sound: String,
        val deviceToken: String
    ) : ChatQuery()

    class CheckBlockContact(val userId: String, val contactId: String) : ChatQuery()
    /**
     * isBlock carries the requested state, so one request both blocks and unblocks.
     */
    class BlockContact(val userId: String, val contactId: String, val isBlock: Boolean) :
        ChatQuery()

}
