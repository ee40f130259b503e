/*
 * Two-state result telling whether a user is liked or disliked.
 */
package com.zalletor.datingapps.model.response

enum class UserLikeStatus {
    IS_LIKED, IS_DISLIKE
}
