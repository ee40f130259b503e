/*
 * Request record mapped by Gson with an id, name, creation time and message, and it implements
 * Serializable. Only id is mutable, so it can be assigned after the record is built.
 */
package com.zalletor.datingapps.model.session

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class RequestEntity (
    @Expose
    @SerializedName(value = "id")
    var id: String = "",

    @Expose
    @SerializedName(value = "name")
    val name: String = "",

    @Expose
    @SerializedName(value = "createdAt")
    val createdAt: Long = 0,

    @Expose
    @SerializedName(value = "message")
    val message: String = ""
) : Serializable
