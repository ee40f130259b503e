/*
 * Puts the builder of DatabaseSubComponent into the dagger.android injector map under the
 * ChatActivity key, so Android injection for ChatActivity is looked up through it.
 */
package com.zalletor.datingapps.di.db

import android.app.Activity
import com.zalletor.datingapps.teendating.ChatActivity
import dagger.Binds
import dagger.Module
import dagger.android.ActivityKey
import dagger.android.AndroidInjector
import dagger.multibindings.IntoMap

@Module(subcomponents = [DatabaseSubComponent::class])
abstract class DatabaseModule{

    @Binds
    @IntoMap
    @ActivityKey(ChatActivity::class)
    internal abstract fun bindsChatActivityInjectorFactory(builder: DatabaseSubComponent.Builder): AndroidInjector.Factory<out Activity>

}
