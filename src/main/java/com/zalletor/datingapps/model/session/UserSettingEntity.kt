/*
 * Holds one user's profile, search filters, notification switches and account counters as mutable
 * fields, each bound to a JSON key by its @SerializedName, and turns a JSON response body into an
 * instance. Fuel hands the body text to the nested Deserializer, which passes it to Gson with the
 * target type from UserSettingEntityDeserializerDeserializeClosure. Gson then fills the fields by
 * their serialized names. Because the class is Serializable, a filled instance can travel as one
 * object through Java serialization. fullName is computed again on every read from the two name
 * fields.
 */
package com.zalletor.datingapps.model.session

import com.github.kittinunf.fuel.core.ResponseDeserializable
import com.google.gson.Gson
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class UserSettingEntity (

    @Expose
    @SerializedName("id")
    var id: Int,
    @Expose
    @SerializedName("fid")
    var fid: String = "",
    @Expose
    @SerializedName("username")
    var username: String = "",
    @Expose
    @SerializedName("display_name")
    var display_name: String = "",
    @Expose
    @SerializedName("email")
    var email: String = "",
    @Expose
    @SerializedName("password_hash")
    var password_hash: String = "",
    @Expose
    @SerializedName("gender")
    var gender: Int = 0,
    @Expose
    @SerializedName("age")
    var age: Int = 0,
    @Expose
    @SerializedName("salary")
    var salary: Int = 0,
    @Expose
    @SerializedName("birthday")
    var birthday: String = "",
    @Expose
    @SerializedName("country")
    var country: String = "",
    @Expose
    @SerializedName("device_token")
    var device_token: String = "",
    @Expose
    @SerializedName("first_name")
    var first_name: String = "",
    @Expose
    @SerializedName("last_name")
    var last_name: String = "",
    @Expose
    @SerializedName("social_id")
    var social_id: String = "",
    @Expose
    @SerializedName("is_available")
    var is_available: String = "",
    @Expose
    @SerializedName("api_key")
    var api_key: String = "",
    @Expose
    @SerializedName("likes")
    var likes: Int = 0,
    @Expose
    @SerializedName("distance")
    var distance: Double = 0.0,
    @Expose
    @SerializedName("interested_in")
    var interested_in: Int = 0,
    @Expose
    @SerializedName("tall")
    var tall: Int = 0,
    @Expose
    @SerializedName("i_am_here_to")
    var i_am_here_to: Int = 0,
    @Expose
    @SerializedName("relationship")
    var relationship: Int = 0,
    @Expose
    @SerializedName("drinking")
    var drinking: Int = 0,
    @Expose
    @SerializedName("smoking")
    var smoking: Int = 0,
    @Expose
    @SerializedName("living")
    var living: Int = 0,
    @Expose
    @SerializedName("kids")
    var kids: Int = 0,
    @Expose
    @SerializedName("education")
    var education: Int = 0,
    @Expose
    @SerializedName("job")
    var job: String = "",
    @Expose
    @SerializedName("company")
    var company: String = "",
    @Expose
    @SerializedName("role")
    var role: Int = 0,
    @Expose
    @SerializedName("comment")
    var comment: String = "",
    @Expose
    @SerializedName("lat")
    var lat: Double = 0.0,
    @Expose
    @SerializedName("lng")
    var lng: Double = 0.0,
    @Expose
    @SerializedName("app")
    var app: String = "",
    @Expose
    @SerializedName("avatar")
    var avatar: String = "",
    @Expose
    @SerializedName("popularity")
    var popularity: String = "",
    @Expose
    @SerializedName("popular_purchased_date")
    var popular_purchased_date: String = "",
    @Expose
    @SerializedName("snap_username")
    var snap_username: String = "",
    @Expose
    @SerializedName("skype_username")
    var skype_username: String = "",
    @Expose
    @SerializedName("viber_username")
    var viber_username: String = "",
    @Expose
    @SerializedName("oovoo_username")
    var oovoo_username: String = "",
    @Expose
    @SerializedName("kik_username")
    var kik_username: String = "",
    @Expose
    @SerializedName("instagram_username")
    var instagram_username: String = "",
    @Expose
    @SerializedName("status")
    var status: Int = 0,
    @Expose
    @SerializedName("is_guide")
    var is_guide: Int = 0,
    @Expose
    @SerializedName("photo")
    var photo: String = "",
    @Expose
    @SerializedName("tags")
    var tags: List<TagEntity>? = null,
    @Expose
    @SerializedName("user_tags")
    var user_tags: String = "",
    @Expose
    @SerializedName("reviewed")
    var reviewed: Int = 0,
    @Expose
    @SerializedName("is_actived")
    var is_actived: Int = 0,
    @Expose
    @SerializedName("is_sale")
    var is_sale: Int = 0,
    @Expose
    @SerializedName("is_updated")
    var is_updated: Int = 0,
    @Expose
    @SerializedName("is_show_rate")
    var is_show_rate: Int = 0,
    @Expose
    @SerializedName("is_show_rule")
    var is_show_rule: Int = 0,
    @Expose
    @SerializedName("is_approved")
    var is_approved: Int = 0,
    @Expose
    @SerializedName("is_show_users_liked")
    var is_show_users_liked: Boolean = false,
    @Expose
    @SerializedName("country_code")
    var country_code: String = "",
    @Expose
    @SerializedName("count_show_ads")
    var count_show_ads: Int = 0,
    @Expose
    @SerializedName("is_vip")
    var is_vip: Boolean = false,
    @Expose
    @SerializedName("vip_days")
    var vip_days: Int = 0,
    @Expose
    @SerializedName("vip_upgrade")
    var vip_upgrade: String = "",
    @Expose
    @SerializedName("earn_coins")
    var earn_coins: Int = 0,
    @Expose
    @SerializedName("new_visitors")
    var new_visitors: Int = 0,
    @Expose
    @SerializedName("new_likes")
    var new_likes: Int = 0,
    @Expose
    @SerializedName("sound")
    var sound: Int = 0,
    @Expose
    @SerializedName("push_notification_like")
    var push_notification_like: Int = 0,
    @Expose
    @SerializedName("push_notification_visitor")
    var push_notification_visitor: Int = 0,
    @Expose
    @SerializedName("push_notification_chat")
    var push_notification_chat: Int = 0,
    @Expose
    @SerializedName("push_notification")
    var push_notification: Int = 0,
    @Expose
    @SerializedName("age_range_can_see_me_to")
    var age_range_can_see_me_to: Int = 0,
    @Expose
    @SerializedName("age_range_can_see_me_from")
    var age_range_can_see_me_from: Int = 0,
    @Expose
    @SerializedName("who_can_see_me")
    var who_can_see_me: Int = 0,
    @Expose
    @SerializedName("filter_gender")
    var filter_gender: Int = 0,
    @Expose
    @SerializedName("filter_age_range_from")
    var filter_age_range_from: Int = 18,

    @Expose
    @SerializedName("filter_age_range_to")
    var filter_age_range_to: Int = 90,
    @Expose
    @SerializedName("new_messages")
    var new_messages: Int = 0,
    @Expose
    @SerializedName("new_requests")
    var new_requests: Int = 0,
    @Expose
    @SerializedName("filter_country_name")
    var filter_country_name: String = "All Countries",
    @Expose
    @SerializedName("filter_country_code")
    var filter_country_code: String = "",
    @Expose
    @SerializedName("filter_photo")
    var filter_photo: Int = 0
    ) : Serializable {

    // Recomputed on each access with a single space between the parts, so first_name "Ann" and
    // last_name "Lee" give "Ann Lee". When last_name is empty, the result keeps a trailing space,
    // as in "Ann ".
    val fullName: String
        get() = "$first_name $last_name"

    // Fuel can be given this object to turn a response into a UserSettingEntity. It implements
    // only the String overload, so Fuel reads the body as text before calling it.
    class Deserializer : ResponseDeserializable<UserSettingEntity> {

        /**
         * The nullable return type matches Gson, which yields null instead of an object for empty
         * or whitespace-only content. A caller must handle that null even when the request
         * succeeded.
         */
        override fun deserialize(content: String): UserSettingEntity? {

            // A new Gson with default settings is built on every call, so no custom adapters or
            // exclusion rules apply. Malformed JSON makes fromJson throw JsonSyntaxException,
            // which propagates out of deserialize instead of producing null.
            return Gson().fromJson(content, UserSettingEntityDeserializerDeserializeClosure().type)
        }
    }
}
