/*
 * Sends the content-view, menu-inflater, title, action-bar and lifecycle calls of a
 * PreferenceActivity to an AppCompatDelegate, so that preference screens get AppCompat's support
 * action bar and views. The delegate is created on first use and then reused. In onCreate it must
 * set up its view factory before the platform onCreate runs; the other lifecycle hooks call super
 * first and then forward the call to the delegate.
 */
package com.zalletor.datingapps.teendating

import android.content.res.Configuration
import android.os.Bundle
import android.preference.PreferenceActivity
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatDelegate

/**
 * A [PreferenceActivity] which implements and proxies the necessary calls
 * to be used with AppCompat.
 */
abstract class AppCompatPreferenceActivity : PreferenceActivity() {

    /**
     * Backing field that stays null until the delegate getter first runs; after that it holds the
     * same instance for the life of the activity.
     */
    private var mDelegate: AppCompatDelegate? = null

    private val delegate: AppCompatDelegate
        get() {
            if (mDelegate == null) {
                // No AppCompatCallback is passed to the delegate.
                mDelegate = AppCompatDelegate.create(this, null)
            }
            return mDelegate!!
        }

    /**
     * Can be null, because the delegate's supportActionBar is nullable.
     */
    val supportActionBar: ActionBar?
        get() = delegate.supportActionBar

    override fun onCreate(savedInstanceState: Bundle?) {
        // The view factory has to be installed before super.onCreate, so that any view inflated
        // there already goes through AppCompat's inflater.
        delegate.installViewFactory()
        delegate.onCreate(savedInstanceState)
        super.onCreate(savedInstanceState)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        delegate.onPostCreate(savedInstanceState)
    }

    override fun getMenuInflater(): MenuInflater {
        return delegate.menuInflater
    }

    /**
     * Each setContentView and addContentView goes through the delegate, which places the content
     * inside its own decor, so the support action bar is shown around it.
     */
    override fun setContentView(@LayoutRes layoutResID: Int) {
        delegate.setContentView(layoutResID)
    }

    override fun setContentView(view: View) {
        delegate.setContentView(view)
    }

    override fun setContentView(view: View, params: ViewGroup.LayoutParams) {
        delegate.setContentView(view, params)
    }

    override fun addContentView(view: View, params: ViewGroup.LayoutParams) {
        delegate.addContentView(view, params)
    }

    override fun onPostResume() {
        super.onPostResume()
        delegate.onPostResume()
    }

    /**
     * Copies every title change to the delegate, so the support action bar shows the same title.
     */
    override fun onTitleChanged(title: CharSequence, color: Int) {
        super.onTitleChanged(title, color)
        delegate.setTitle(title)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        delegate.onConfigurationChanged(newConfig)
    }

    override fun onStart() {
        super.onStart()
        delegate.onStart()
    }

    override fun onStop() {
        super.onStop()
        delegate.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        delegate.onDestroy()
    }

    /**
     * Rebuilds the menu through the delegate, so the support action bar's menu is refreshed.
     */
    override fun invalidateOptionsMenu() {
        delegate.invalidateOptionsMenu()
    }
}
