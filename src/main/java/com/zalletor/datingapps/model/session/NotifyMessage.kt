/*
 * Outgoing push message that nests a NotifyData under "notification" and adds a priority and a
 * "to" recipient. The notification stays null until it is set.
 */
package com.zalletor.datingapps.model.session

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class NotifyMessage (
    @Expose
    @SerializedName("notification")
    var notification: NotifyData? = null,

    @Expose
    @SerializedName("priority")
    var priority: String = "",

    @Expose
    @SerializedName("to")
    val to: String = ""
)
