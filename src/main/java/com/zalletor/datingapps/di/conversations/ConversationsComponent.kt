/*
 * Conversations subcomponent; a single instance can inject both MessagesFragment and
 * ContactsFragment from the graph in ConversationsModule.
 */
package com.zalletor.datingapps.di.conversations

import com.zalletor.datingapps.fragments.ContactsFragment
import com.zalletor.datingapps.fragments.MessagesFragment
import dagger.Subcomponent

@ConversationsScope
@Subcomponent(modules = [ConversationsModule::class])
interface ConversationsComponent {

    fun inject(messagesFragment: MessagesFragment)

    fun inject(contactsFragment: ContactsFragment)

}
