/*
 * Declares Retrofit calls that read and write JSON nodes by path, each ending in .json: users sit
 * under users/{id}, conversations are posted to one collection, and messages are posted under a
 * channel keyed by conversation id. Each call returns an RxJava 1 Observable that sends its
 * request when subscribed.
 */
package com.zalletor.datingapps.net

import com.zalletor.datingapps.model.chat.MessageEntity
import com.zalletor.datingapps.model.conversation.ConversationEntity
import com.zalletor.datingapps.model.response.FirebaseResponse
import com.zalletor.datingapps.model.session.User
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import rx.Observable

interface FirebaseAPI {

    @PUT("users/{id}.json")
    fun createUser(@Path("id") id: String, @Body user: User): Observable<User>

    /**
     * Reads the information child of the user's node, not the whole node that createUser writes at
     * users/{id}.
     */
    @GET("users/{id}/information.json")
    fun getUserById(@Path("id") uid: String): Observable<User>

    @POST("conversations.json")
    fun createConversation(@Body conversationEntity: ConversationEntity): Observable<FirebaseResponse>

    @POST("channels/{location}/messages.json")
    fun sendMessage(@Path("location") conversationId: String,
                    @Body messageEntity: MessageEntity): Observable<FirebaseResponse>

    @GET("channels/{location}/messages/{id}.json")
    fun getMessageById(@Path("location") conversationId: String, @Path("id") id: String): Observable<MessageEntity>
}
