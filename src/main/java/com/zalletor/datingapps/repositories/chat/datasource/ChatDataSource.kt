/*
 * Chat operations, each a method that takes one ChatQuery subtype and returns an Observable,
 * tagged with @Handle naming that same subtype so queries can be dispatched by their class.
 */
package com.zalletor.datingapps.repositories.chat.datasource

import com.zalletor.datingapps.model.chat.MessageEntity
import com.zalletor.datingapps.model.query.ChatQuery
import com.zalletor.datingapps.model.query.Handle
import com.zalletor.datingapps.model.response.BlockContactStatus
import com.zalletor.datingapps.model.response.FirebaseResponse
import com.zalletor.datingapps.model.response.ResponseType
import com.zalletor.datingapps.model.session.APIResponse
import com.zalletor.datingapps.model.session.UserResponse
import rx.Observable

interface ChatDataSource {

    /**
     * Emits each message paired with a ResponseType, the same pair shape ConversationsSubscriber
     * consumes for conversations.
     */
    @Handle(ChatQuery.GetConversationMessages::class)
    fun getChatMessages(query: ChatQuery.GetConversationMessages): Observable<Pair<MessageEntity,ResponseType>>

    @Handle(ChatQuery.SendMessage::class)
    fun sendMessage(query: ChatQuery.SendMessage): Observable<FirebaseResponse>


    /**
     * Both this and blockContact emit BlockContactStatus, so callers can handle either with one
     * status type.
     */
    @Handle(ChatQuery.CheckBlockContact::class)
    fun checkBlockContact(query: ChatQuery.CheckBlockContact): Observable<BlockContactStatus>

    /**
     * Deletion, read marking and push sending return Observable<Any>, so callers get no typed
     * result.
     */
    @Handle(ChatQuery.DeleteMessages::class)
    fun deleteMessages(query: ChatQuery.DeleteMessages): Observable<Any>

    @Handle(ChatQuery.MarkMessagesRead::class)
    fun markMessageRead(query: ChatQuery.MarkMessagesRead): Observable<Any>

    @Handle(ChatQuery.BlockContact::class)
    fun blockContact(query: ChatQuery.BlockContact): Observable<BlockContactStatus>

    @Handle(ChatQuery.GetUserById::class)
    fun getUserById(query: ChatQuery.GetUserById): Observable<UserResponse>


    @Handle(ChatQuery.SendPushNotification::class)
    fun sendPushNotification(query: ChatQuery.SendPushNotification): Observable<Any>

    /**
     * Upload reports through APIResponse, while sendMessage reports through FirebaseResponse.
     */
    @Handle(ChatQuery.UploadChatFile::class)
    fun uploadChatFile(query: ChatQuery.UploadChatFile): Observable<APIResponse>
}
