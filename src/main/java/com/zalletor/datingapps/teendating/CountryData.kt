/*
 * One country of countries.json (CountryActivity, CountryViewHolder); "seleted" marks the ticked row.
 */
package com.zalletor.datingapps.teendating

data class CountryData(
        var name: String,
        var code: String
) {
    var seleted: Boolean = false
}
