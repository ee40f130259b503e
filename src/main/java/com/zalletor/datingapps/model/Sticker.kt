/*
 * Describes a sticker by optional color, name and image strings, and parses a response body
 * holding a JSON array into a list of them with Gson.
 */
package com.zalletor.datingapps.model

import com.github.kittinunf.fuel.core.ResponseDeserializable
import com.google.gson.Gson
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

class Sticker(color: String?, name: String?, image: String?) {
    /**
     * JSON keys are capitalized: Color, Name and Image.
     */
    @Expose
    @SerializedName("Color")
    var color: String? = color
    @Expose
    @SerializedName("Name")
    var name: String? = name
    @Expose
    @SerializedName("Image")
    var image: String? = image


    class ListDeserializer : ResponseDeserializable<List<Sticker>> {
        override fun deserialize(content: String): List<Sticker> {
            // The anonymous TypeToken subclass keeps the List<Sticker> element type, which erasure
            // would otherwise lose.
            return Gson().fromJson(content, object : TypeToken<List<Sticker>>() {}.type)
        }
    }
}
