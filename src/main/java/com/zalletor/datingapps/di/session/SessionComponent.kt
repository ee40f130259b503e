/*
 * Declares a Dagger subcomponent that fills the @Inject members of the app's fragments and
 * activities with objects built by SessionModule. A caller gets an instance from its parent
 * component, and each screen then passes itself to the matching inject overload. Any injected
 * field read before that call is not yet set. Bindings this subcomponent cannot make itself, such
 * as the Retrofit and FirebaseAuth instances that SessionModule consumes, come from the parent,
 * because a subcomponent inherits its parent's bindings.
 */
package com.zalletor.datingapps.di.session

import com.zalletor.datingapps.fragments.ContactsFragment
import com.zalletor.datingapps.fragments.InterestFragment
import com.zalletor.datingapps.fragments.MeetFragment
import com.zalletor.datingapps.fragments.MessagesFragment
import com.zalletor.datingapps.fragments.NotificationFragment
import com.zalletor.datingapps.fragments.ProfileFragment
import com.zalletor.datingapps.fragments.UsersFragment
import com.zalletor.datingapps.fragments.UsersLikedFragment
import com.zalletor.datingapps.teendating.AddFriendActivity
import com.zalletor.datingapps.teendating.BlockedContactsActivity
import com.zalletor.datingapps.teendating.ChatActivity
import com.zalletor.datingapps.teendating.LoginActivity
import com.zalletor.datingapps.teendating.MainActivity
import com.zalletor.datingapps.teendating.NotificationActivity
import com.zalletor.datingapps.teendating.Profile.ProfileActivity
import com.zalletor.datingapps.teendating.Profile.TagActivity
import com.zalletor.datingapps.teendating.Profile.UpdateProfileActivity
import com.zalletor.datingapps.teendating.Profile.UserDetailActivity
import com.zalletor.datingapps.teendating.SettingsActivity
import com.zalletor.datingapps.teendating.TabbarActivity
import dagger.Subcomponent

/**
 * SessionScope is the same annotation placed on every provider in SessionModule, and the modules
 * list names the only module whose bindings this subcomponent adds.
 */
@SessionScope
@Subcomponent(modules = [
    SessionModule::class    ])
/**
 * Each method returns nothing and changes the passed object in place.
 */
interface SessionComponent {

    // Fragment
    fun inject(fragment: ProfileFragment)
    /**
     * The overload is chosen by the argument's compile-time type, so Dagger fills only the members
     * declared on that listed class and its supertypes, not members added by a subclass that is
     * passed in.
     */
    fun inject(fragment: UsersFragment)
    fun inject(fragment: ContactsFragment)
    fun inject(fragment: InterestFragment)
    fun inject(fragment: MeetFragment)
    fun inject(fragment: MessagesFragment)
    fun inject(fragment: NotificationFragment)
    fun inject(fragment: UsersLikedFragment)

    // Activity
    fun inject(activity: LoginActivity)
    /**
     * A screen missing from this list cannot be injected by this component, so a new screen needs
     * its own overload for its exact class.
     */
    fun inject(activity: AddFriendActivity)
    fun inject(activity: BlockedContactsActivity)
    fun inject(activity: ChatActivity)
    fun inject(activity: SettingsActivity)
    fun inject(activity: MainActivity)
    fun inject(activity: NotificationActivity)
    fun inject(activity: ProfileActivity)
    fun inject(activity: TagActivity)
    fun inject(activity: UpdateProfileActivity)
    fun inject(activity: UserDetailActivity)
    fun inject(activity: TabbarActivity)

}
