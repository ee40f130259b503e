/*
 * Shows the app's settings screen and pushes the chosen settings to the backend for the signed-in
 * user. onCreate builds the preference UI, injects the presenter and user manager, attaches itself
 * as the presenter's view and caches the current user. The save item in the action bar then calls
 * saveData, which reads the stored preferences, writes two flags straight into Firebase Realtime
 * Database and sends the full setting set through loginPresenter.updateSetting. The presenter
 * reports back through the LoginView callbacks, and an UPDATE_SETTING success closes the screen.
 * The companion object holds preference-summary helpers and the tablet check used for the
 * multi-pane decision.
 */
package com.zalletor.datingapps.teendating

import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.preference.Preference
import android.preference.PreferenceFragment
import android.preference.PreferenceManager
import android.preference.ListPreference
import android.media.RingtoneManager
import android.net.Uri
import android.preference.RingtonePreference
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem

import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.zalletor.datingapps.App
import com.zalletor.datingapps.model.TypeProgress
import com.zalletor.datingapps.model.session.UserAPIResponse
import com.zalletor.datingapps.model.session.UserSettingEntity
import com.zalletor.datingapps.model.session.UsersManager
import com.zalletor.datingapps.presenters.LoginPresenterImpl
import com.zalletor.datingapps.repositories.session.datasource.SessionDataSourceImpl
import com.zalletor.datingapps.utils.toast

import javax.inject.Inject

/**
 * A [PreferenceActivity] that presents a set of application settings and
 * saves them for the current user.
 */
class SettingsActivity : AppCompatPreferenceActivity(),LoginView {
    /**
     * Field-injected by the session component in onCreate; reading it before that inject call
     * throws, because it is lateinit.
     */
    @Inject
    lateinit var loginPresenter : LoginPresenterImpl
    @Inject
    lateinit var usersManager: UsersManager
    /**
     * Cached user whose id, api key and flag fields saveData reads and changes; saveData
     * dereferences it with !!, so it throws if getUser returned null.
     */
    var myUser :UserSettingEntity ?= null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupActionBar()
        // Below API 11 there is no preference-fragment support, so the general preferences are
        // inflated into the activity itself; otherwise GeneralPreferenceFragment replaces the
        // content view.
        if (Build.VERSION.SDK_INT  < Build.VERSION_CODES.HONEYCOMB) {
            onCreatePreferenceActivity()
        }else{
            onCreatePreferenceFragment()
        }
        (this.application as App).addSessionComponent().inject(this)
        loginPresenter.attachView(this)
        myUser = usersManager.user
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Adds the save item whose id onOptionsItemSelected checks.
        menuInflater.inflate(R.menu.action_bar_save, menu)
        return super.onCreateOptionsMenu(menu)
    }
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {

        // Only the save item triggers saveData; every item, including the Up button, still falls
        // through to the superclass handler.
        when (item?.itemId) {
            R.id.actionSaveDoneSettings -> {
                saveData()
            }
       }
        return super.onOptionsItemSelected(item)
    }
    fun saveData() {
        //Update value for privacy setting
        var sharedPref: SharedPreferences = preferenceManager.sharedPreferences
        // An absent key defaults to false here, while the notification keys read below default to
        // true.
        var receive_message_from_strangers: Boolean = sharedPref.getBoolean("receive_message_from_strangers", false)
        val databaseReference: FirebaseDatabase = FirebaseDatabase.getInstance()
        val reference: DatabaseReference = databaseReference.reference.child(SessionDataSourceImpl.kUsers)
        // Written directly to Firebase under the users node, the user's id and the information
        // child, separately from the presenter call below; the result of setValue is not awaited.
        reference.child(myUser!!.id.toString()).child(SessionDataSourceImpl.kInformation).child(SessionDataSourceImpl.kIsPrivate).setValue(receive_message_from_strangers)

        //Update value for new message notifications setting
        var notifications_new_message: Boolean = sharedPref.getBoolean("notifications_new_message", true)
        val databaseReference1: FirebaseDatabase = FirebaseDatabase.getInstance()
        val reference1: DatabaseReference = databaseReference1.reference.child(SessionDataSourceImpl.kUsers)
        // Same path as the write above but a different child; this flag is also sent to the server
        // below as the 1/0 chat notification value.
        reference1.child(myUser!!.id.toString()).child(SessionDataSourceImpl.kInformation).child(SessionDataSourceImpl.kIsNotification).setValue(notifications_new_message)

        //Update value for notifications_sound notifications_like notifications_visitor
        var notifications_sound: Boolean = sharedPref.getBoolean("notifications_sound", true)
        var notifications_like: Boolean = sharedPref.getBoolean("notifications_like", true)
        var notifications_visitor: Boolean = sharedPref.getBoolean("notifications_visitor", true)
        // Each boolean becomes a 1/0 flag on the cached user, e.g. notifications_like = false sets
        // push_notification_like to 0; these setters change myUser in memory before it is sent.
        if (notifications_new_message) {
            myUser!!.push_notification_chat = 1
        }else{
            myUser!!.push_notification_chat = 0
        }

        if (notifications_visitor) {
            myUser!!.push_notification_visitor = 1
        }else{
            myUser!!.push_notification_visitor = 0
        }

        if (notifications_like) {
            myUser!!.push_notification_like = 1
        }else{
            myUser!!.push_notification_like = 0
        }

        if (notifications_sound) {
            myUser!!.sound = 1
        }else{
            myUser!!.sound = 0
        }
        // Sends all four flags plus the age range the cached user already holds, which this screen
        // does not change; success arrives in sucessfullProgress and errors in onError.
        loginPresenter.updateSetting(myUser!!.api_key , myUser!!.id, myUser!!.push_notification_chat,
        myUser!!.push_notification_visitor,  myUser!!.push_notification_like, myUser!!.age_range_can_see_me_from,  myUser!!.age_range_can_see_me_to,myUser!!.sound)
    }
        /**
     * Loads the general preferences directly into the activity on devices
     * without preference fragment support.
     */
    @Suppress("DEPRECATION")
    private fun onCreatePreferenceActivity() {
        addPreferencesFromResource(R.xml.pref_general);
    }
    private fun onCreatePreferenceFragment() {
        // Uses the platform fragment manager, matching the framework PreferenceFragment subclasses
        // declared below.
        fragmentManager.beginTransaction().replace(android.R.id.content,GeneralPreferenceFragment()).commit();
    }


    /**
     * Set up the support action bar, if one is present.
     */
    private fun setupActionBar() {
        // Show the Up button in the action bar.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * {@inheritDoc}
     */
    override fun onIsMultiPane(): Boolean {
        // Two-pane layout is reported only when isXLargeTablet holds for this activity.
        return isXLargeTablet(this)
    }

    /**
     * {@inheritDoc}
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    override  fun isValidFragment(fragmentName: String): Boolean {
        // Only these four class names return true, so the activity refuses to instantiate any
        // other fragment named in its launching intent.
        return ((PreferenceFragment::class.java.name == fragmentName)
        || (GeneralPreferenceFragment::class.java.name == fragmentName)
        || (PrivatePreferenceFragment::class.java.name == fragmentName)
        || (NotificationPreferenceFragment::class.java.name == fragmentName))
    }



    /**
     * This fragment shows general preferences only.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    class GeneralPreferenceFragment : PreferenceFragment() {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // Loads the same pref_general resource that the pre-API-11 path puts into the
            // activity.
            addPreferencesFromResource(R.xml.pref_general)
            setHasOptionsMenu(true)

            (findPreference(getString(R.string.blocked_contacts)) as Preference).setOnPreferenceClickListener(object : Preference.OnPreferenceClickListener {
                override fun onPreferenceClick(preference: Preference): Boolean {
                    this@GeneralPreferenceFragment.gotoBlockedContacts()

                    // Returning true marks the click as handled, so no default click handling runs
                    // afterwards.
                    return true
                }

            })
        }
        fun gotoBlockedContacts(){
            // Uses the hosting activity as the context, so this only works while the fragment is
            // attached.
            var intent = Intent(activity,BlockedContactsActivity::class.java)
            startActivity(intent)
        }
        override fun onOptionsItemSelected(item: MenuItem): Boolean {
             return super.onOptionsItemSelected(item)
         }
    }

    /**
     * This fragment shows notification preferences only.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    class NotificationPreferenceFragment : PreferenceFragment() {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // Inflates pref_notification; setHasOptionsMenu lets the fragment receive menu
            // callbacks, which it passes straight to the superclass.
            addPreferencesFromResource(R.xml.pref_notification)
            setHasOptionsMenu(true)
        }
        override fun onOptionsItemSelected(item: MenuItem): Boolean {
            val id = item.itemId
            return super.onOptionsItemSelected(item)
        }
    }

    /**
     * This fragment shows privacy preferences only.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    class PrivatePreferenceFragment : PreferenceFragment() {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // Same pattern as the notification fragment, with the pref_private resource.
            addPreferencesFromResource(R.xml.pref_private)
            setHasOptionsMenu(true)
        }
        override fun onOptionsItemSelected(item: MenuItem): Boolean {
            return super.onOptionsItemSelected(item)
        }
    }


    override fun onError(throwable: Throwable?) {
        // A null throwable is ignored; otherwise the toast shows the exception class name and
        // message, e.g. "java.io.IOException: timeout".
        throwable?.let{
            toast(it.javaClass.name + ": " + it.message)
        }
    }

    override fun showSnackbar(message: String) {
    }

    override fun showToast(message: String) {
        toast(message)
    }

    override fun openActivity(user: UserAPIResponse?, type: TypeProgress) {
        // Every openActivity callback is treated as success and only shows a toast; user and type
        // are not used.
        showToast("Sucessfully!")
    }

    override fun showProgress(progress: String) {
        // Progress is only written to standard output, with no newline, and no indicator appears
        // on screen.
        System.out.print("showProgress")
    }

    override fun hideProgress() {
        System.out.print("hideProgress")
    }

    override fun sucessfullProgress(data: Any?, type: TypeProgress) {
        // Only an UPDATE_SETTING result, the kind saveData asks for, shows the toast and closes
        // the screen; other result types are ignored.
        if (type == TypeProgress.UPDATE_SETTING){
            showToast("Sucessfully!")
            finish()
        }
    }

    override fun added(data: Any?) {
    }

    override fun changed(data: Any?) {
    }

    override fun removed(data: Any?) {
    }




    companion object {
/**
     * A preference value change listener that updates the preference's summary
     * to reflect its new value.
     */
    private val sBindPreferenceSummaryToValueListener = object : Preference.OnPreferenceChangeListener {
        override fun onPreferenceChange(preference: Preference, value: Any): Boolean {
            // The new value arrives as Any, so it is reduced to its string form before the
            // type-specific lookups.
            val stringValue = value.toString()

            if (preference is ListPreference) {
                //For list preferences, look up the correct display value in
                //the preference's 'entries' list.
                val listPreference = preference
                // findIndexOfValue searches the entry values; for entry values ["0","1","2"] and
                // value "1" the index is 1 and the summary becomes entries[1], while an unknown
                // value gives -1 and clears the summary.
                val index = listPreference.findIndexOfValue(stringValue)
                // Set the summary to reflect the new value.
                preference.setSummary(if (index >= 0) listPreference.entries[index] else null)
            } else if (preference is RingtonePreference) {
                // For ringtone preferences, look up the correct display value
                // using RingtoneManager.
                if (TextUtils.isEmpty(stringValue)) {
                    // Empty values correspond to 'silent' (no ringtone).
                    preference.setSummary(R.string.pref_ringtone_silent)
                } else {
                    val ringtone = RingtoneManager.getRingtone(
                    preference.context, Uri.parse(stringValue))
                  if (ringtone == null) {
                    // Clear the summary if there was a lookup error.
                        preference.setSummary(null)
                    } else {
                            // Set the summary to reflect the new ringtone display
                            // name.
                        val name = ringtone.getTitle(preference.context)
                            preference.setSummary(name)
                    }
                }
            } else {
                // For all other preferences, set the summary to the value's
                // simple string representation.
                preference.setSummary(stringValue)
            }
            // Always returns true, so every new value is accepted and stored.
            return true
        }
    }

    /**
     * Helper method to determine if the device has an extra-large screen. For
     * example, 10" tablets are extra-large.
     */
    private fun isXLargeTablet(context: Context): Boolean {
        return (context.getResources().getConfiguration().screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK >= Configuration.SCREENLAYOUT_SIZE_XLARGE)
    }

    /**
     * Binds a preference's summary to its value. More specifically, when the
     * preference's value is changed, its summary (line of text below the
     * preference title) is updated to reflect the value. The summary is also
     * immediately updated upon calling this method. The exact display format is
     * dependent on the type of preference.

     * @see .sBindPreferenceSummaryToValueListener
     */
    private fun bindPreferenceSummaryToValue(preference: Preference) {
        // Set the listener to watch for value changes.
        preference.setOnPreferenceChangeListener(sBindPreferenceSummaryToValueListener)

        // Trigger the listener immediately with the preference's
        // current value.
        var sharedPref: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(preference.context)
        // Fires the listener once with the stored value read as a string, so the summary is right
        // before the user changes anything; the listener's return value is discarded here.
        sBindPreferenceSummaryToValueListener.onPreferenceChange(preference,
                sharedPref.getString(preference.key, ""))
    }
    }
}
