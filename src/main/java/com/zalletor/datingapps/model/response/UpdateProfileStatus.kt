/*
 * Two-state result telling whether a profile already exists or not.
 */
package com.zalletor.datingapps.model.response

enum class UpdateProfileStatus {
    EXIST_PROFILE,
    NO_EXIST_PROFILE
}
