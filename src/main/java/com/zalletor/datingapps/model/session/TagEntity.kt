/*
 * Holds one tag decoded from the "tag" JSON object: numeric id, name and count of users.
 */
package com.zalletor.datingapps.model.session

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class TagEntity (
    @SerializedName("id")
    @Expose
    val id: Int,
    @SerializedName("name")
    @Expose
    val name: String = "",
    @SerializedName("users_count")
    @Expose
    val users_count: Int = 0
)
