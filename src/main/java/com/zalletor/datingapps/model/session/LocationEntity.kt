/*
 * Gson-mapped location with a country code and coordinates. Every property has a default, so an
 * empty instance has a blank code and coordinates 0.0, 0.0.
 */
package com.zalletor.datingapps.model.session

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class LocationEntity (
    @Expose
    @SerializedName(value = "country_code")
    val country_code: String = "",

    @Expose
    @SerializedName(value = "latitude")
    val latitude: Double = 0.0,

    @Expose
    @SerializedName(value = "longitude")
    val longitude: Double = 0.0
)
