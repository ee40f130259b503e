/*
 * Gson-mapped reply envelope that carries untyped data together with an error flag, a message and
 * a code, and implements Serializable. The nested Deserializer lets Fuel turn a response body into
 * a UserEntity.
 */
package com.zalletor.datingapps.model.session

import com.github.kittinunf.fuel.core.ResponseDeserializable
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class APIResponse (
    @Expose
    @SerializedName(value = "data")
    val data: Any? = null,

    @Expose
    @SerializedName(value = "error")
    val error: Boolean = false,

    @Expose
    @SerializedName(value = "message")
    val message: String = "",

    @Expose
    @SerializedName(value = "code")
    val code: Int = 0
) : Serializable {
    class Deserializer : ResponseDeserializable<UserEntity> {
        /**
         * Parses the whole body with a new Gson instance, and the anonymous TypeToken supplies the
         * target type.
         */
        override fun deserialize(content: String): UserEntity = Gson().fromJson(content, object : TypeToken<UserEntity>() {}.type)
    }
}
