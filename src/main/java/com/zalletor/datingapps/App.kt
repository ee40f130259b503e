/*
 * Runs app-wide setup when the process starts, builds the Dagger graph and caches child components
 * on demand. onCreate sets up preferences, image loading, ads and vector support, then builds and
 * injects the app component, starts the sticker keyboard setup and registers activity callbacks
 * that keep currentActivity up to date. Sticker setup fetches a JSON list over HTTP and fills the
 * keyboard's emoticon database from the response. The session, conversations and chat components
 * are each made once by their add method and reused until the matching clear method drops them.
 * createAppComponent must run before any add method or activity injection.
 */
package com.zalletor.datingapps

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle

import androidx.appcompat.app.AppCompatDelegate
import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication

import cn.hadcn.keyboard.ChatKeyboardLayout
import cn.hadcn.keyboard.StickerEntity
import cn.hadcn.keyboard.utils.EmoticonBase

import com.facebook.drawee.backends.pipeline.Fresco
import com.github.kittinunf.fuel.httpGet
import com.github.kittinunf.result.Result
import com.google.android.gms.ads.MobileAds
import com.google.firebase.FirebaseApp
import com.google.firebase.database.FirebaseDatabase
import com.zalletor.datingapps.di.app.AppComponent
import com.zalletor.datingapps.di.app.AppModule
import com.zalletor.datingapps.di.app.DaggerAppComponent
import com.zalletor.datingapps.di.chat.ChatComponent
import com.zalletor.datingapps.di.chat.ChatModule
import com.zalletor.datingapps.di.conversations.ConversationsComponent
import com.zalletor.datingapps.di.conversations.ConversationsModule
import com.zalletor.datingapps.di.session.SessionComponent
import com.zalletor.datingapps.di.session.SessionModule
import com.zalletor.datingapps.utils.Prefs

import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasActivityInjector

import org.json.JSONArray

import javax.inject.Inject

class App : MultiDexApplication(), HasActivityInjector {

    /**
     * Filled by appComponent.inject(this) in createAppComponent, so it is only usable once
     * onCreate has reached that call.
     */
    @Inject
    lateinit var activityInjector: DispatchingAndroidInjector<Activity>
    lateinit var appComponent: AppComponent
    /**
     * Cached child components: null means not yet built or cleared, and the next add call then
     * builds a new one with a fresh module.
     */
    private var sessionComponent: SessionComponent? = null
    private var conversationsComponent: ConversationsComponent? = null
    private var chatComponent: ChatComponent? = null

    companion object {
        /**
         * Prefs is null until onCreate assigns it.
         */
        var prefs: Prefs? = null
        /**
         * Set when an activity is created, started or resumed, and reset to null on pause, so it
         * stays null from a pause until the next of those callbacks.
         */
        var currentActivity: Activity? = null
        /**
         * The system property datingapps.url.stickers overrides the default sticker list address.
         */
        val BASE_URL = System.getProperty("datingapps.url.stickers", "http://stickers.example/Sticker/stickers_android.json")
    }

    override fun onCreate() {
        super.onCreate()
        prefs = Prefs(applicationContext)
        Fresco.initialize(this)
        MobileAds.initialize(this) { }
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        // The graph is built and the activity injector filled here, before any activity can be
        // created and ask activityInjector() for it.
        createAppComponent()
        initKeyboard()
        registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityPaused(activity: Activity?) {
                currentActivity = null
            }

            override fun onActivityResumed(activity: Activity?) {
                currentActivity = activity
            }

            override fun onActivityStarted(activity: Activity?) {
                currentActivity = activity
            }

            override fun onActivityDestroyed(activity: Activity?) {
            }

            override fun onActivitySaveInstanceState(activity: Activity?, outState: Bundle?) {
            }

            override fun onActivityStopped(activity: Activity?) {
            }

            override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {
                currentActivity = activity
            }
        })
        // FirebaseDatabase.getInstance() needs a default FirebaseApp, and persistence must be set
        // before the database is first used, so it is done once here at startup.
        if (FirebaseApp.getApps(this).isNotEmpty()) {
            FirebaseDatabase.getInstance().setPersistenceEnabled(true)
        }
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // Installed in attachBaseContext so secondary dex files load before onCreate touches
        // classes they hold.
        MultiDex.install(this)
    }

    /**
     * Does nothing if the emoticon database is already set up; otherwise the network callback
     * always initializes it, with no stickers on failure, and the emoticon list passed is always
     * empty.
     */
    fun initKeyboard() {
        if (!ChatKeyboardLayout.isEmoticonsDBInitSuccess(this)) {
            val emoticon = ArrayList<StickerEntity>()
            BASE_URL.httpGet().responseString { request, response, result ->
                when (result) {
                    is Result.Failure -> {
                        val ex = result.getException()
                        println(ex)
                        //sticker request failed, so initEmoticonsDB without stickers
                        ChatKeyboardLayout.initEmoticonsDB(this, true, emoticon, ArrayList<StickerEntity>())
                    }
                    is Result.Success -> {
                        val data = result.get()
                        println(data)
                        val sticker = ArrayList<StickerEntity>()
                        // The body must be a JSON array whose elements each carry string fields
                        // Name, Color and Image plus a data array, or parsing throws inside the
                        // callback; an element with data ["a","b"] gives send_data ["a","b"].
                        val json = JSONArray(data)
                        for (i in 0 until json.length()) {
                            val name = json.getJSONObject(i).getString("Name")
                            val color = json.getJSONObject(i).getString("Color")
                            val image = json.getJSONObject(i).getString("Image")
                            val json_data = json.getJSONObject(i).getJSONArray("data")
                            val send_data = ArrayList<String>()
                            for (j in 0 until json_data.length()) {
                                send_data.add(json_data.getString(j))
                            }
                            // Every sticker gets the same local path, HTTP scheme and base
                            // address, overridable by the datingapps.url.stickerbase property.
                            sticker.add(
                                StickerEntity(
                                    "emoticons/Images",
                                    System.getProperty("datingapps.url.stickerbase", "http://stickers.example/Sticker/"),
                                    EmoticonBase.Scheme.HTTP,
                                    color,
                                    name,
                                    image,
                                    send_data
                                )
                            )
                        }
                        // The database is filled only after the whole array has parsed.
                        ChatKeyboardLayout.initEmoticonsDB(this, true, emoticon, sticker)
                        print(data)
                    }
                }

            }
        }
    }

    fun createAppComponent() {
        // AppModule receives this Application as its input.
        appComponent = DaggerAppComponent.builder().appModule(AppModule(this)).build()
        appComponent.inject(this)
    }

    override fun activityInjector(): AndroidInjector<Activity> = activityInjector

    /**
     * Each add call returns the cached component, building it from appComponent only on the first
     * call or after a clear.
     */
    fun addSessionComponent(): SessionComponent {
        if (sessionComponent == null) {
            sessionComponent = appComponent.addSessionComponent(SessionModule())
        }
        return sessionComponent!!
    }

    fun addConversationsComponent(): ConversationsComponent {
        if (conversationsComponent == null) {
            conversationsComponent = appComponent.addConversationsComponent(ConversationsModule())
        }
        return conversationsComponent!!
    }

    fun addChatComponent(): ChatComponent {
        if (chatComponent == null) {
            chatComponent = appComponent.addChatComponent(ChatModule())
        }
        return chatComponent!!
    }

    /**
     * Only drops the reference, so the next add call builds a new component.
     */
    fun clearSessionComponent() {
        sessionComponent = null
    }

    fun clearConversationsComponent() {
        conversationsComponent = null
    }

    fun clearChatComponent() {
        chatComponent = null
    }

}
