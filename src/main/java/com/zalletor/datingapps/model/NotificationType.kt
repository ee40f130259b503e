/*
 * Assigns each notification kind a fixed integer code, 0 through 6.
 */
package com.zalletor.datingapps.model

enum class NotificationType(val value: Int) {
    message(0),
    leaveGroup(1),
    comment(2),
    like(3),
    vote(4),
    share(5),
    addFriend(6)
}
