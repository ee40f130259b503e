/*
 * Models the JSON reply to a tag request: the tag under "tag", plus an error flag, message and
 * code, which default to null, false, empty and zero when omitted in Kotlin construction.
 */
package com.zalletor.datingapps.model.session

import com.github.kittinunf.fuel.core.ResponseDeserializable
import com.google.gson.Gson
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

import java.io.Serializable

data class TagAPIResponse(
    @SerializedName("tag")
    @Expose
    val data: TagEntity? = null,
    @SerializedName("error")
    @Expose
    val error: Boolean = false,
    @SerializedName("message")
    @Expose
    val message: String = "",
    @SerializedName("code")
    @Expose
    val code: Int = 0
    ): Serializable {
    /**
     * Fuel response deserializer that passes the raw body text to a new Gson instance, with the
     * target type carried by an anonymous TypeToken subclass.
     */
    class Deserializer : ResponseDeserializable<UserEntity> {
        override fun deserialize(content: String): UserEntity? =
            Gson().fromJson(content, object: TypeToken<UserEntity>() {}.type)
    }
}
