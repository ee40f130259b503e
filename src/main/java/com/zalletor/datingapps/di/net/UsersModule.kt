/*
 * Turns the singleton Retrofit into a generated ServiceAPI and wraps that in UsersRestAPI, which
 * the graph exposes as the UsersAPI interface; both are singletons.
 */
package com.zalletor.datingapps.di.net

import com.zalletor.datingapps.net.ServiceAPI
import com.zalletor.datingapps.net.UsersAPI
import com.zalletor.datingapps.net.UsersRestAPI
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
class UsersModule {

    @Provides
    @Singleton
    fun provideUsersAPI(serviceAPI: ServiceAPI): UsersAPI {
        return UsersRestAPI(serviceAPI)
    }

    @Provides
    @Singleton
    fun provideServiceAPI(retrofit: Retrofit): ServiceAPI {
        return retrofit.create(ServiceAPI::class.java)
    }

}
