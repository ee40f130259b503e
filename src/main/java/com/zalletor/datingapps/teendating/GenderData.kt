/*
 * One choice row of the filter screen (GenderViewHolder): a title and whether it is ticked.
 */
package com.zalletor.datingapps.teendating

data class GenderData(
        var title: String,
        var selected: Boolean
)
