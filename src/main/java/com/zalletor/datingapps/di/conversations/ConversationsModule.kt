/*
 * Provides the conversations chain: the Firebase database and the Room message DAO, both from the
 * root graph, build ConversationsDataSourceImpl, which backs ConversationsRepository, which
 * GetConversations and CreateConversation wrap. Each provider is marked ConversationsScope, so one
 * ConversationsComponent gives both use cases the same repository.
 */
package com.zalletor.datingapps.di.conversations

import com.google.firebase.database.FirebaseDatabase
import com.zalletor.datingapps.db.DBMessageDao
import com.zalletor.datingapps.interactors.CreateConversation
import com.zalletor.datingapps.interactors.GetConversations
import com.zalletor.datingapps.repositories.conversations.ConversationsRepository
import com.zalletor.datingapps.repositories.conversations.datasource.ConversationsDataSourceImpl
import dagger.Module
import dagger.Provides

@Module
class ConversationsModule {

    @ConversationsScope
    @Provides
    fun getGetConversations(conversationsRepository: ConversationsRepository): GetConversations{
        return GetConversations(conversationsRepository)
    }

    @ConversationsScope
    @Provides
    fun getCreateConversation(conversationsRepository: ConversationsRepository): CreateConversation{
        return CreateConversation(conversationsRepository)
    }

    @ConversationsScope
    @Provides
    fun getConversationRepository(conversationsDataSourceImpl: ConversationsDataSourceImpl):
            ConversationsRepository {
        return ConversationsRepository(conversationsDataSourceImpl)
    }

    /**
     * Combines the remote Firebase database with the local Room DAO; the DAO is unscoped in
     * AppModule but reads from the singleton database.
     */
    @ConversationsScope
    @Provides
    fun getConversationDataSourceImplementation(
        firebaseDatabase: FirebaseDatabase,
        messageDao: DBMessageDao
    ): ConversationsDataSourceImpl{
        return ConversationsDataSourceImpl(firebaseDatabase, messageDao)
    }
}
