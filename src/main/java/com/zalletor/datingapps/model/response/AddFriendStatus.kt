/*
 * Outcomes of contact and friend-request actions: sent, added, accepted, deleted, already present,
 * missing or failed.
 */
package com.zalletor.datingapps.model.response

enum class AddFriendStatus {
    EXIST_CONTACT,
    SENT_REQUEST,
    ADDED_CONTACT,
    EXIST_REQUEST,
    NO_EXIST_REQUEST,
    DELETED_REQUEST,
    ACCEPT_CONTACT,
    DELETED_CONTACT,
    NO_EXIST_CONTACT,
    ERROR_ADD_CONTACT
}
