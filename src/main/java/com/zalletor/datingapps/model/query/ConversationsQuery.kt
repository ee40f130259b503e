/*
 * Groups the conversation-list operations as a sealed family of BaseQuery requests that carry only
 * user, contact or conversation identifiers. A Handle-annotated function can then be bound to any
 * one subclass.
 */
package com.zalletor.datingapps.model.query

sealed class ConversationsQuery: BaseQuery {
    class GetConversations(val userId: String) : ConversationsQuery()
    class CreateConversation(val conversationName: String) : ConversationsQuery()
    class GetUsersMatch(val userId: String) : ConversationsQuery()
    class GetContacts(val userId: String) : ConversationsQuery()
    class CheckAndCreateConversionChanel(val userId: String, val contactId: String) : ConversationsQuery()
    class DeleteConversation(val conversationId: String, val contactId: String, val userId: String) : ConversationsQuery()
}
