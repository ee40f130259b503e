/*
 * Describes one contact row that Room stores in the DBContact table.
 */
package com.zalletor.datingapps.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class DBContact (
    var contact_id: Long = 0,
    var avatar: String  = "",
    var email: String = "",
    var firstName: String = "",
    var lastName: String = "",
    var lastOnline: Long = 0,
    var status: Int = 0) {
    /**
     * Room fills in this key on insert when it is 0; contact_id is a separate, non-unique column.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0
}
