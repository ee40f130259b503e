/*
 * Chat subcomponent that injects ChatActivity using the providers in ChatModule.
 */
package com.zalletor.datingapps.di.chat

import com.zalletor.datingapps.teendating.ChatActivity
import dagger.Subcomponent

@ChatScope
@Subcomponent(modules = [ChatModule::class])
interface ChatComponent {

    fun inject(chatActivity: ChatActivity)

}
