package com.zalletor.datingapps.model.conversation

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ConversationEntity(
    id: String="",
    @SerializedName("isRead") @Expose  var isRead: Boolean=false,
    @SerializedName("type") @Expose  var type: Int=0,
    @SerializedName("lastMessageId") @Expose  var lastMessageId: String="",
    @SerializedName("location") @Expose  var location: String=""
): BaseConversation(id) ,Serializable
