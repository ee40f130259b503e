/*
 * Describes a user profile that is read from JSON under its serialized names and written out as a
 * plain map for a Firebase database. toMap copies the constructor's profile fields except id, and
 * message sits outside the constructor.
 */
package com.zalletor.datingapps.model.session

import com.google.firebase.database.Exclude
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.HashMap

data class User(
    @SerializedName("id")
    @Expose
    var id: String,

    @SerializedName("avatar")
    @Expose
    val avatar: String = "",

    @SerializedName("country")
    @Expose
    val country: String = "",

    @SerializedName("deviceToken")
    @Expose
    val deviceToken: String = "",

    @SerializedName("email")
    @Expose
    val email: String = "",

    @SerializedName("firstName")
    @Expose
    val firstName: String = "",

    @SerializedName("lastName")
    @Expose
    val lastName: String = "",

    @SerializedName("isPrivate")
    @Expose
    val isPrivate: Boolean = false,

    @SerializedName("isUpdatesd")
    @Expose
    val isUpdatesd: Int = 0,

    @SerializedName("lastOnline")
    @Expose
    val lastOnline: Long = 0,

    @SerializedName("status")
    @Expose
    val status: Int = 0

) : Serializable {
    /**
     * Declared in the body, so equals, hashCode, toString and copy ignore it, and toMap never
     * writes it.
     */
    var message: String? = null

    @Exclude
    fun toMap(): Map<String, Any> {

        // Keys match the serialized JSON names, and neither id nor message is added.
        val result = HashMap<String, Any>()
        result["avatar"] = this.avatar
        result["country"] = this.country
        result["deviceToken"] = this.deviceToken
        result["email"] = this.email
        result["firstName"] = this.firstName
        result["lastName"] = this.lastName
        result["isPrivate"] = this.isPrivate
        result["isPrivate"] = this.isPrivate
        result["isUpdatesd"] = this.isUpdatesd
        result["lastOnline"] = this.lastOnline
        result["status"] = this.status


        return result
    }

}
