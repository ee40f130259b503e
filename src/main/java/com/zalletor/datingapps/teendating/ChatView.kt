/*
 * Callbacks a chat screen implements: progress display, a full message list through setMessages,
 * single-message add, change and remove updates, and a success callback tagged with a
 * TypeProgress.
 */
package com.zalletor.datingapps.teendating

import com.zalletor.datingapps.model.TypeProgress
import com.zalletor.datingapps.model.chat.MessageEntity

interface ChatView : BaseView {
    fun showProgress(progress: String)
    fun hideProgress()
    fun setMessages(messageEntities : MutableList<MessageEntity>)
    fun addMessage(messageEntity: MessageEntity)
    fun changeMessage(messageEntity: MessageEntity)
    fun removeMessage(messageEntity: MessageEntity)
    fun sucessfullProgress(data: Any?, type: TypeProgress)

}
