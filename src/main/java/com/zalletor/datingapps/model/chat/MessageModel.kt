/*
 * Holds a chat message with a MessageType enum rather than an integer code, numeric width and
 * height, and a User object attached.
 */
package com.zalletor.datingapps.model.chat

import com.zalletor.datingapps.model.MessageType
import com.zalletor.datingapps.model.session.User

/**
 * No property has a default, so every value must be supplied; only width and height may be null.
 */
data class MessageModel(var id: String,
                        var owner: String,
                        var type: MessageType,
                        var content: Any,
                        var updatedAt: Long,
                        var isRead: Boolean,
                        var groupId: String,

                        var width: Double?,
                        var height: Double?,
                        var user: User)
