/*
 * Declares the Room database that stores message rows and exposes their DAO.
 */
package com.zalletor.datingapps.db

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(entities = [DBMessage::class], version = 1)
abstract class AppDatabase: RoomDatabase() {
    abstract fun messageDao(): DBMessageDao
}
