/*
 * Holds a contact's uid and name for Gson mapping; name defaults to an empty string, and
 * Serializable allows Java serialization of instances.
 */
package com.zalletor.datingapps.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Contact(@Expose
                   @SerializedName("uid")
                   val uid: String,
                   @Expose
                   @SerializedName("name")
                   val name: String = "") : Serializable
