package com.zalletor.datingapps.teendating.Profile

import com.zalletor.datingapps.model.ProfileOptionType

/** A profile question: its text, the answer shown under it (desc) and which answer it is (type). */
data class PQuestion(
    val question: String,
    val desc: String,
    val type: ProfileOptionType
)
