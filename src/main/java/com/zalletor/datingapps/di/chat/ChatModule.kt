/*
 * Provides the chat chain: the Firebase database and auth from the parent graph feed
 * ChatDataSourceImpl, which backs ChatRepository, which both chat use cases wrap. All four
 * providers carry ChatScope, so within one ChatComponent the two use cases share one repository
 * and one data source.
 */
package com.zalletor.datingapps.di.chat

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import com.zalletor.datingapps.interactors.GetConversationMessages
import com.zalletor.datingapps.interactors.SendMessage
import com.zalletor.datingapps.repositories.chat.ChatRepository
import com.zalletor.datingapps.repositories.chat.datasource.ChatDataSourceImpl
import dagger.Module
import dagger.Provides

@Module
class ChatModule {

    @ChatScope
    @Provides
    fun getGetConversationMessages(chatRepository: ChatRepository):
            GetConversationMessages{
        return GetConversationMessages(chatRepository)
    }

    @ChatScope
    @Provides
    fun getSendMessage(chatRepository: ChatRepository):
            SendMessage{
        return SendMessage(chatRepository)
    }

    @ChatScope
    @Provides
    fun getChatRepository(chatDataSourceImpl: ChatDataSourceImpl):
            ChatRepository {
        return ChatRepository(chatDataSourceImpl)
    }

    /**
     * FirebaseDatabase and FirebaseAuth come from the singletons that FirebaseModule provides in
     * the root component.
     */
    @ChatScope
    @Provides
    fun getChatDataSourceImpl(
        firebaseDatabase: FirebaseDatabase,
        firebaseAuth: FirebaseAuth
    ):
            ChatDataSourceImpl{
        return ChatDataSourceImpl(firebaseDatabase, firebaseAuth)
    }
}
