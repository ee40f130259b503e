/*
 * Flat chat message record for Firebase and Gson; every property has a default, so Kotlin also
 * generates the no-argument constructor that reflective deserializers need.
 */
package com.zalletor.datingapps.model.chat

import com.google.firebase.database.PropertyName
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The getter-targeted PropertyName keeps the Firebase key as isRead instead of one derived from
 * the is-prefixed getter; id carries no Gson annotations, and width and height are nullable
 * strings.
 */
data class MessageEntity (
        var id: String = "",
        @Expose
        @SerializedName("owner")
        var owner: String = "",
        @Expose
        @SerializedName("type")
        val type: Int = 0,
        @Expose
        @SerializedName("content")
        val content: Any="",
        @Expose
        @SerializedName("updatedAt")
        val updatedAt: Long = 0,
        @Expose
        @SerializedName("isRead")
        @get:PropertyName("isRead")
        val isRead: Boolean = false,
        @Expose
        @SerializedName("group")
        val group: String = "",

        @Expose
        @SerializedName("width")
        val width: String? = "",

        @Expose
        @SerializedName("height")
        val height: String? = ""
)
