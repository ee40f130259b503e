/*
 * Two-state result telling whether a contact is blocked or not.
 */
package com.zalletor.datingapps.model.response

enum class BlockContactStatus {
    BLOCKED,
    NO_BLOCK
}
