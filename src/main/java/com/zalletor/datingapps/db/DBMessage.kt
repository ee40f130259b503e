/*
 * Describes one chat message row, grouped by conversation_id and timed by updatedAt.
 */
package com.zalletor.datingapps.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class DBMessage (
    var content: String = "",
    var conversation_id: String = "",
    var message_id: String = "",
    var owner: String  = "",
    var type: Int = 0,
    var updatedAt: Long = 0 ) {
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0
}
