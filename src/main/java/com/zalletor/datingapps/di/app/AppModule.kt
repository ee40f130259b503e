/*
 * Supplies the Context given at construction, one Room database for the whole graph, and that
 * database's message DAO.
 */
package com.zalletor.datingapps.di.app

import android.content.Context
import androidx.room.Room
import com.zalletor.datingapps.db.AppDatabase
import com.zalletor.datingapps.db.DBMessageDao
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class AppModule(private val context: Context) {

    @Provides
    fun providesAppContext(): Context{
        return context
    }

    @Singleton
    @Provides
    fun providesAppDatabase(context: Context): AppDatabase{
        return Room.databaseBuilder(
            context,
            AppDatabase::class.java, "message-db"
        ).build()
    }

    @Provides
    fun providesToDoDao(database: AppDatabase): DBMessageDao {
        return database.messageDao()
    }
}
