/*
 * Models one user record as the server sends it in JSON, so that Gson can read it through the Fuel
 * deserializer nested below. Each constructor property carries a SerializedName that maps it to
 * its snake_case JSON key. The Kotlin defaults apply only when code builds the object with named
 * arguments. The object can also pass through Java serialization, and fullName derives a display
 * string from the mutable name fields.
 */
package com.zalletor.datingapps.model.session

import com.google.gson.Gson
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.github.kittinunf.fuel.core.ResponseDeserializable
import java.io.Serializable

/**
 * Because id has no default, Kotlin generates no no-argument constructor, so Gson creates
 * instances without running this constructor and does not apply the defaults. Plain Gson() also
 * ignores the Expose marks, which only take effect with excludeFieldsWithoutExposeAnnotation. The
 * var properties can change after construction, and they take part in the generated equals and
 * hashCode like every other constructor property.
 */
data class UserEntity(
        @Expose @SerializedName("id") val id: Int,
        @Expose @SerializedName("fid") val fid: String = "",
        @Expose @SerializedName("username") val username: String = "",
        @Expose @SerializedName("display_name") val display_name: String = "",
        @Expose @SerializedName("email") var email: String = "",
        @Expose @SerializedName("password_hash") val password_hash: String = "",
        @Expose @SerializedName("gender") val gender: Int = 0,
        @Expose @SerializedName("age") val age: Int = 0,
        @Expose @SerializedName("salary") val salary: Int = 0,
        @Expose @SerializedName("birthday") val birthday: String = "",
        @Expose @SerializedName("country") val country: String = "",
        @Expose @SerializedName("device_token") var device_token: String = "",
        @Expose @SerializedName("first_name") var first_name: String = "",
        @Expose @SerializedName("last_name") var last_name: String = "",
        @Expose @SerializedName("social_id") val social_id: String = "",
        @Expose @SerializedName("is_available") val is_available: String = "",
        @Expose @SerializedName("api_key") val api_key: String = "",
        @Expose @SerializedName("likes") val likes: Int = 0,
        @Expose @SerializedName("distance") val distance: Double = 0.toDouble(),
        @Expose @SerializedName("interested_in") val interested_in: Int = 0,
        @Expose @SerializedName("tall") var tall: Int = 0,
        @Expose @SerializedName("i_am_here_to") val i_am_here_to: Int = 0,
        @Expose @SerializedName("relationship") val relationship: Int = 0,
        @Expose @SerializedName("drinking") val drinking: Int = 0,
        @Expose @SerializedName("smoking") val smoking: Int = 0,
        @Expose @SerializedName("living") val living: Int = 0,
        @Expose @SerializedName("kids") val kids: Int = 0,
        @Expose @SerializedName("education") val education: Int = 0,
        @Expose @SerializedName("job") val job: String = "",
        @Expose @SerializedName("company") val company: String = "",
        @Expose @SerializedName("role") val role: Int = 0,

        @Expose @SerializedName("comment") val comment: String = "",
        @Expose @SerializedName("avatar") var avatar: String = "",
        @Expose @SerializedName("popularity") val popularity: String = "",
        @Expose @SerializedName("popular_purchased_date") val popular_purchased_date: String = "",
        @Expose @SerializedName("snap_username") val snap_username: String = "",
        @Expose @SerializedName("skype_username") val skype_username: String = "",
        @Expose @SerializedName("viber_username") val viber_username: String = "",
        @Expose @SerializedName("oovoo_username") val oovoo_username: String = "",
        @Expose @SerializedName("kik_username") val kik_username: String = "",
        @Expose @SerializedName("instagram_username") val instagram_username: String = "",
        @Expose @SerializedName("status") val status: Int = 0,
        @Expose @SerializedName("is_guide") val is_guide: Int = 0,
        @Expose @SerializedName("photo") val photo: String = "",
        @Expose @SerializedName("user_tags") val user_tags: String = "",
        @Expose @SerializedName("reviewed") val reviewed: Int = 0,
        @Expose @SerializedName("is_actived") val is_actived: Int = 0,
        @Expose @SerializedName("is_sale") val is_sale: Int = 0,
        @Expose @SerializedName("is_updated") val is_updated: Int = 0,
        @Expose @SerializedName("is_show_rate") val is_show_rate: Int = 0,
        @Expose @SerializedName("is_show_rule") val is_show_rule: Int = 0,
        @Expose @SerializedName("is_approved") val is_approved: Int = 0,
        @Expose @SerializedName("is_show_users_liked") val is_show_users_liked: Int = 0,
        @Expose @SerializedName("country_code") var country_code: String = ""
) : Serializable {

    // Joins the two name fields with a single space and trims nothing, so first_name "Ann" with an
    // empty last_name gives "Ann " with a trailing space.
    val fullName: String
        get() = "$first_name $last_name"


    // Lets Fuel turn a response body into a UserEntity through its string-based deserialize hook.
    class Deserializer : ResponseDeserializable<UserEntity> {
        /**
         * Parses with a fresh Gson instance and the type from
         * UserEntityDeserializerDeserializeClosure. Malformed JSON makes Gson throw a
         * JsonSyntaxException rather than return null.
         */
        override fun deserialize(content: String): UserEntity? = Gson().fromJson(content, UserEntityDeserializerDeserializeClosure().type)
    }
}
