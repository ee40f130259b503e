/*
 * Mutable holder for an age range, given as a from value and a to value.
 */
package com.zalletor.datingapps.teendating

data class AgeData(
        var from: Int,
        var to: Int
)
