/*
 * Callbacks a conversation list screen implements: progress display, a full conversation list,
 * per-item add, change and remove with untyped data, opening a chat, and showing the
 * create-conversation fragment.
 */
package com.zalletor.datingapps.teendating

import com.zalletor.datingapps.model.TypeProgress
import com.zalletor.datingapps.model.conversation.ConversationModel

interface ConversationsView : BaseView {
    fun showProgress()
    fun hideProgress()
    fun openChatActivity(data: Any?)
    fun setConversations(conversationEntities : MutableList<ConversationModel>)
    fun addConversation(data: Any?)
    fun changeConversation(data: Any?)
    fun removeConversation(data: Any?)
    fun sucessfullProgress(data: Any?, type: TypeProgress)
    fun showCreateConversationFragment()
}
