/*
 * Builds one shared Gson that maps only fields marked with Expose, and one Retrofit client that
 * uses it together with RxJava call adaptation.
 */
package com.zalletor.datingapps.di.net

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

@Module
class NetModule {

    companion object {
        /**
         * Read from a system property, with a default as fallback; only this companion can
         * reassign it, and Retrofit reads it once when the client is built.
         */
        var BASE_URL: String = System.getProperty("datingapps.url.backend", "http://dating-backend.example/webservice/v1.1.0/dating_android.php/")
            private set

    }

    @Provides
    @Singleton
    fun provideGson(): Gson{
        // Lenient parsing accepts slightly malformed JSON.
        return GsonBuilder()
                .setLenient()
                .excludeFieldsWithoutExposeAnnotation()
                .create()
    }

    @Provides
    @Singleton
    fun provideRetrofit(gson: Gson): Retrofit{
        return Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(BASE_URL)
                .build()
    }

}
