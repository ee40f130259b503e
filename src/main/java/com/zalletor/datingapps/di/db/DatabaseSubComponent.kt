/*
 * Subcomponent with no modules of its own that injects ChatActivity; DatabaseModule binds its
 * Builder into the injector map.
 */
package com.zalletor.datingapps.di.db

import com.zalletor.datingapps.teendating.ChatActivity
import dagger.Subcomponent
import dagger.android.AndroidInjector

@Subcomponent
interface DatabaseSubComponent : AndroidInjector<ChatActivity> {
    @Subcomponent.Builder abstract class Builder : AndroidInjector.Builder<ChatActivity>()
}
