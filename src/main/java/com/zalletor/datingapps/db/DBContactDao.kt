/*
 * Room DAO for reading, inserting, updating and deleting contact rows.
 */
package com.zalletor.datingapps.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface DBContactDao {
    /**
     * Returns at most limit rows, and the query sets no order.
     */
    @Query("SELECT * from DBContact limit :limit")
    fun getAllContacts(limit: Int): List<DBContact>

    @Insert
    fun insertContact(contact: DBContact)

    @Delete
    fun deleteContact(contact: DBContact)

    /**
     * Room matches the row to update by its primary key id.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateContact(contact: DBContact)

    /**
     * Deletes every row with this contact_id, whereas deleteContact(contact) matches on id.
     */
    @Query("delete from DBContact where contact_id = :contact_id")
    fun deleteContact(contact_id: Long)
}
