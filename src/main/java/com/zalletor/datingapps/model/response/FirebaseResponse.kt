/*
 * Holds an id that Gson reads from the JSON field "name".
 */
package com.zalletor.datingapps.model.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class FirebaseResponse(
    @Expose
    @SerializedName("name")
    val id: String
)
