/*
 * Models a reply carrying a list of users with error flag, message and code. The list stays null
 * when its key is absent. The nested Deserializer hands Fuel a single-UserEntity parser.
 */
package com.zalletor.datingapps.model.session

import com.google.gson.Gson
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.github.kittinunf.fuel.core.ResponseDeserializable
import java.io.Serializable

data class UsersAPIResponse(
        @SerializedName("users") @Expose val users: List<UserEntity>? = null,
        @SerializedName("error") @Expose val error: Boolean = false,
        @SerializedName("message") @Expose val message: String = "",
        @SerializedName("code") @Expose val code : Int = 0) : Serializable {

    class Deserializer : ResponseDeserializable<UserEntity> {
        override fun deserialize(content: String): UserEntity? = Gson().fromJson(content, object : TypeToken<UserEntity>() {}.type)
    }

}
