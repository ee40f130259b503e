/*
 * Reply for a tag search that holds a nullable list of TagEntity plus an error flag, a message and
 * a code. These default to null, false, an empty string and 0.
 */
package com.zalletor.datingapps.model.session

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class SearchTagsAPIResponse (
    @Expose
    @SerializedName(value = "tags")
    val tags: List<TagEntity>? = null,

    @Expose
    @SerializedName(value = "error")
    val error: Boolean = false,

    @Expose
    @SerializedName(value = "message")
    val message: String = "",

    @Expose
    @SerializedName(value = "code")
    val code: Int = 0
) : Serializable
