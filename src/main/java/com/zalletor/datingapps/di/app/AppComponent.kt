/*
 * Root singleton graph built from five modules. It injects App and creates the conversations,
 * session and chat subcomponents, which reuse its Firebase and DAO bindings.
 */
package com.zalletor.datingapps.di.app

import com.zalletor.datingapps.App
import com.zalletor.datingapps.di.chat.ChatComponent
import com.zalletor.datingapps.di.chat.ChatModule
import com.zalletor.datingapps.di.conversations.ConversationsComponent
import com.zalletor.datingapps.di.conversations.ConversationsModule
import com.zalletor.datingapps.di.db.DatabaseModule
import com.zalletor.datingapps.di.firebase.FirebaseModule
import com.zalletor.datingapps.di.net.NetModule
import com.zalletor.datingapps.di.net.UsersModule
import com.zalletor.datingapps.di.session.SessionComponent
import com.zalletor.datingapps.di.session.SessionModule
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(modules = [
    FirebaseModule::class,
    NetModule::class,
    UsersModule::class,
    AppModule::class,
    DatabaseModule::class
])
interface AppComponent{

    /**
     * Fills the injected members of App.
     */
    fun inject (application: App)

    /**
     * Each call builds a fresh subcomponent, so objects scoped to it are shared only by targets
     * injected through that same returned instance.
     */
    fun addConversationsComponent( conversationModule: ConversationsModule):
            ConversationsComponent

    fun addSessionComponent( sessionModule: SessionModule):
            SessionComponent

    fun addChatComponent( chatModule: ChatModule):
            ChatComponent

}
