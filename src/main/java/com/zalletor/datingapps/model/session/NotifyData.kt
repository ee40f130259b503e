/*
 * Notification payload of title, body and sound that Gson maps to JSON. Title and body are
 * mutable, so they can be changed after construction.
 */
package com.zalletor.datingapps.model.session

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class NotifyData (
    @Expose
    @SerializedName("title")
    var title: String = "",

    @Expose
    @SerializedName("body")
    var body: String = "",

    @Expose
    @SerializedName("sound")
    val sound: String = ""
)
