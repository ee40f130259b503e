/*
 * Room DAO for paging, fetching, inserting, updating and deleting message rows within a
 * conversation.
 */
package com.zalletor.datingapps.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface DBMessageDao {
    /**
     * Only rows strictly older than updatedAt count, so passing 1000 with limit 20 returns up to
     * 20 rows with updatedAt below 1000.
     */
    @Query("SELECT * from DBMessage WHERE conversation_id = :conversation_id and updatedAt < :updatedAt limit :limit")
    fun getAllMessages(conversation_id: String, updatedAt: Long, limit: Int): List<DBMessage>

    /**
     * Returns a list of at most one row, the newest by updatedAt, or an empty list if the
     * conversation has no messages.
     */
    @Query("SELECT * from DBMessage WHERE conversation_id = :conversation_id order by updatedAt desc limit 1")
    fun getLastMessageById(conversation_id: String): List<DBMessage>

    @Insert
    fun insertMessage(message: DBMessage)

    @Delete
    fun deleteMessage(message: DBMessage)

    /**
     * Removes all messages with this conversation_id.
     */
    @Query("delete from DBMessage where conversation_id = :conversation_id")
    fun deleteConversations(conversation_id: String)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateMessage(message: DBMessage)
}
