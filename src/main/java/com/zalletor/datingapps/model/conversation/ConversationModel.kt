/*
 * Extends BaseConversation with mutable last-message details, an optional User and an owner. All
 * fields default, so an empty instance can be built; isRead starts true, unlike
 * ConversationEntity.
 */
package com.zalletor.datingapps.model.conversation

import com.zalletor.datingapps.model.session.User

import java.io.Serializable

class ConversationModel(
    id: String = "",
    var name: String = "",
    var lastMessage: String = "",
    var lastMessageTime: Long = 0L,
    var user: User? = null,
    var isRead: Boolean = true,
    var type : Int = 0,
    var location:String = "",
    var owner:String = ""
) : BaseConversation(id) ,Serializable
