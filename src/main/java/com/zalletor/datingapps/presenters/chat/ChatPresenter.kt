/*
 * Defines the chat screen's presenter contract. A view is attached and a conversation id is set
 * through initialize. The other calls start work on messages, files, read state, push
 * notifications and blocking, and their results go back to the attached ChatView.
 */
package com.zalletor.datingapps.presenters.chat

import com.zalletor.datingapps.teendating.ChatView
import java.io.File

interface ChatPresenter {

    fun initialize(conversationId: String)

    fun attachView(chatView: ChatView)

    fun getAllMessages(lastMessageId: String?, myUserId: String)

    fun sendMessage(content: String, type: Int, owner: String, width: Double?, height: Double?, status: Boolean,
                    groupId: String, contactId: String, userName: String, deviceToken: String)

    /**
     * Called when the view goes away, so that later results have no view to reach.
     */
    fun onDestroy()

    fun uploadChatFile(apKey: String, chat_file: File?)

    fun markMessagesRead(messageId: String, owner: String, myUserId: String, channelId: String)

    fun deleteMessages(lastMessageId: String, owner: String, myUserId: String, channelId: String)

    fun getUserById(apiKey: String, userId: Int)

    fun sendPushNotification(title: String, body: String, sound: String, deviceToken: String)

    fun blockContact(userId: String, contactId: String, isBlock: Boolean)

    fun checkBlockContact(userId: String, contactId: String)
}
