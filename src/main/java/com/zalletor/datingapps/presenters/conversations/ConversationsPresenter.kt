/*
 * Contract for the conversations screen's presenter: attach a view, load a user's conversations,
 * open creation, delete conversations, fetch matches and contacts, and check or create chat
 * channels.
 */
package com.zalletor.datingapps.presenters.conversations

import com.zalletor.datingapps.presenters.BasePresenter
import com.zalletor.datingapps.teendating.ConversationsView

public interface ConversationsPresenter : BasePresenter {
    fun attachView(conversationsView: ConversationsView)
    fun initialize(userId: String)
    fun onCreateConversationButtonClicked()
    fun deleteConversation(conversationId: String, contactId: String, userId: String)
    fun getUsersMatch(userId: String)
    fun getContacts(userId: String)
    fun checkAndCreateConversationChanel(userId: String, contactId: String)
}
