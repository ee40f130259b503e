/*
 * Holds a stored conversation record. Gson maps every constructor field, and all have defaults, so
 * a no-argument constructor exists; the id goes to BaseConversation.
 */
package com.zalletor.datingapps.model.conversation

import com.google.firebase.database.PropertyName
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ConversationEntity(
    id: String="",
    @SerializedName("isRead") @Expose @get:PropertyName("isRead") @set:PropertyName("isRead") var isRead: Boolean=false,
    @SerializedName("type") @Expose  var type: Int=0,
    @SerializedName("lastMessageId") @Expose  var lastMessageId: String="",
    @SerializedName("location") @Expose  var location: String=""
): BaseConversation(id) ,Serializable
