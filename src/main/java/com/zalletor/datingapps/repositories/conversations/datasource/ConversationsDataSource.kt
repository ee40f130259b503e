/*
 * Declares the conversation operations as methods that return an Observable. Each method is marked
 * with @Handle, which names the ConversationsQuery subtype it serves, so contacts, matches,
 * conversation lists, creation, channel checks and deletion are all addressed through query
 * objects.
 */
package com.zalletor.datingapps.repositories.conversations.datasource

import com.zalletor.datingapps.model.conversation.ConversationModel
import com.zalletor.datingapps.model.query.ConversationsQuery
import com.zalletor.datingapps.model.query.Handle
import com.zalletor.datingapps.model.response.FirebaseResponse
import com.zalletor.datingapps.model.response.ResponseType
import com.zalletor.datingapps.model.session.User
import kotlin.Pair
import rx.Observable

interface ConversationsDataSource {
    @Handle(ConversationsQuery.GetContacts::class)
    fun getContacts(query: ConversationsQuery.GetContacts): Observable<Pair<User, ResponseType>>

    @Handle(ConversationsQuery.GetUsersMatch::class)
    fun getUsersMatch(query: ConversationsQuery.GetUsersMatch): Observable<Pair<User, ResponseType>>

    /**
     * This is the method bound to GetConversations, and its stream carries ConversationModel
     * values paired with a ResponseType.
     */
    @Handle(ConversationsQuery.GetConversations::class)
    fun initialize(query:ConversationsQuery.GetConversations): Observable<Pair<ConversationModel, ResponseType>>

    @Handle(ConversationsQuery.CreateConversation::class)
    fun createConversation(query: ConversationsQuery.CreateConversation): Observable<FirebaseResponse>

    /**
     * Unlike createConversation, which yields a FirebaseResponse, this yields a plain String.
     */
    @Handle(ConversationsQuery.CheckAndCreateConversionChanel::class)
    fun checkAndCreateChanel(query: ConversationsQuery.CheckAndCreateConversionChanel): Observable<String>

    /**
     * Because the stream is typed as Any, it gives callers no specific result type to rely on.
     */
    @Handle(ConversationsQuery.DeleteConversation::class)
    fun deleteConversation(query: ConversationsQuery.DeleteConversation): Observable<Any>

}
