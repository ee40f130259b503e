/*
 * Two-state result telling whether a conversation exists or not.
 */
package com.zalletor.datingapps.model.response

enum class ConversationStatus {
    IS_CONVERSATION,
    NO_CONVERSATION
}
