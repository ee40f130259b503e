/*
 * Hosts the main bottom-tab screen, keeping five tab fragments alive in one container and
 * switching between them by hiding and showing them under fixed tags. It also finds the device
 * position, from the platform location manager when both location permissions are granted or
 * through the presenter otherwise. The position is stored on the signed-in user, sent to the
 * server, and the Nearby list is reloaded from page one. Clicks forwarded by the fragments go to
 * the injected presenter (likes, dislikes, chat channels), whose results come back in
 * sucessfullProgress keyed by TypeProgress. onCreate must run first: it injects dependencies,
 * checks the login, opens the first tab, attaches the view and sets up ads and the subscription
 * observer.
 */
package com.zalletor.datingapps.teendating

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.firebase.iid.FirebaseInstanceId
import com.zalletor.datingapps.App
import com.zalletor.datingapps.App.Companion.prefs
import com.zalletor.datingapps.fragments.ContactsFragment
import com.zalletor.datingapps.fragments.InterestFragment
import com.zalletor.datingapps.fragments.MeetFragment
import com.zalletor.datingapps.fragments.MessagesFragment
import com.zalletor.datingapps.fragments.NotificationFragment
import com.zalletor.datingapps.fragments.ProfileFragment
import com.zalletor.datingapps.fragments.UsersBoardFragment
import com.zalletor.datingapps.fragments.UsersFragment
import com.zalletor.datingapps.fragments.UsersLikedBoardFragment
import com.zalletor.datingapps.fragments.UsersLikedFragment
import com.zalletor.datingapps.fragments.dummy.DummyContent
import com.zalletor.datingapps.model.TypeProgress
import com.zalletor.datingapps.model.session.LocationEntity
import com.zalletor.datingapps.model.session.User
import com.zalletor.datingapps.model.session.UserAPIResponse
import com.zalletor.datingapps.model.session.UserEntity
import com.zalletor.datingapps.model.session.UserSettingEntity
import com.zalletor.datingapps.model.session.UsersManager
import com.zalletor.datingapps.presenters.LoginPresenterImpl
import com.zalletor.datingapps.repositories.session.datasource.SessionDataSourceImpl
import com.zalletor.datingapps.teendating.Profile.ProfileActivity
import com.zalletor.datingapps.teendating.billingrepo.BillingViewModel
import com.zalletor.datingapps.utils.toast
import com.rus.chat.utils.showSnackBar
import javax.inject.Inject

open class TabbarActivity : AppCompatActivity(), LoginView,
    UsersBoardFragment.OnFragmentInteractionListener,
    UsersFragment.OnFragmentInteractionListener,
    MeetFragment.OnFragmentInteractionListener,
    UsersLikedBoardFragment.OnFragmentInteractionListener,
    NotificationFragment.OnListFragmentInteractionListener,
    UsersLikedFragment.OnFragmentInteractionListener,
    MessagesFragment.OnFragmentInteractionListener,
    ContactsFragment.OnFragmentInteractionListener,
    ProfileFragment.OnFragmentInteractionListener,
    InterestFragment.OnFragmentInteractionListener,
    LocationListener {



    /**
     * Set to true by the subscription observer in onCreate; while true, showAds returns before
     * showing or counting anything.
     */
    var isVip: Boolean = false
    private lateinit var billingViewModel: BillingViewModel
    /**
     * Tags under which openFragment adds the tab fragments. openFragment hides every fragment
     * found under any other tag in this list, so a tab whose tag is missing here would stay
     * visible beneath the others.
     */
    var tabbarTag = arrayOf("MeetFragment", "UsersBoardFragment", "NotificationFragment", "UsersLikedBoardFragment", "ProfileFragment")
    /**
     * The tab fragments are built once per activity instance. openFragment only adds one of them
     * when no fragment exists under its tag, so after the fragment manager restores tabs on
     * recreation, the restored fragments are shown instead of these.
     */
    var profileFragment: ProfileFragment = ProfileFragment.newInstance("", "")

    override fun onFragmentInteraction(uri: Uri) {
        TODO("not implemented")
    }

    override fun onResume() {
        super.onResume()
    }

    var usersBoardFragment: UsersBoardFragment =
        UsersBoardFragment.newInstance("", "")
    var usersLikedBoardFragment: UsersLikedBoardFragment =
        UsersLikedBoardFragment.newInstance("", "")
    var meetFragment: MeetFragment =
        MeetFragment.newInstance("", "")
    var notificationFragment: NotificationFragment =
        NotificationFragment.newInstance(1)

    fun goToEditProfile() {
        val intent = Intent(this, ProfileActivity::class.java)
        startActivity(intent)
    }

    /**
     * Stays true for 2000 ms after a first back press.
     */
    var doubleBackToExitPressedOnce = false

    /**
     * A first press only shows the toast and sets the flag, and a posted runnable clears it two
     * seconds later. A second press inside that window reaches the default back handling. For
     * example, presses at 0 ms and 1500 ms exit, while presses at 0 ms and 2500 ms only show the
     * toast twice.
     */
    override fun onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed()
            return
        }
        this.doubleBackToExitPressedOnce = true
        toast("Press once again to exit")
        Handler().postDelayed({ doubleBackToExitPressedOnce = false }, 2000)
    }

    /**
     * Called by the location manager once getLocation has registered this activity. The
     * coordinates always go into usersManager. Only when a user is loaded are they also copied
     * onto that user, saved back to usersManager, sent to the server through the presenter, and
     * followed by a Nearby reload.
     */
    override fun onLocationChanged(location: Location?) {
        val latitude = location!!.getLatitude()
        println(latitude)
        val longitude = location.getLongitude()
        println(longitude)


        usersManager.lat = location.latitude
        usersManager.lng = location.longitude

        if (user != null) {
            user?.apply {
                lat = location.latitude
                lng = location.longitude
                usersManager.updateUser(this)
                loginPresenterImpl.updateLocation(api_key, id, lat, lng)
            }
            reloadNearby()
        }
    }

    /**
     * Every UsersFragment inside the Nearby page is reset to page 1 before loading, so the list is
     * rebuilt from the first page for the new position. If that page has not been added yet, the
     * safe-call chain does nothing.
     */
    private fun reloadNearby() {
        // The Nearby page shown, also when the fragment manager has restored it after a recreation
        (supportFragmentManager.findFragmentByTag("MeetFragment") as? MeetFragment)?.childFragmentManager?.fragments
            ?.filterIsInstance<UsersFragment>()?.forEach { it.paging = 1; it.loadData() }
    }

    override fun onStatusChanged(s: String?, i: Int, bundle: Bundle?) {
        println(s!!)
    }

    override fun onProviderEnabled(s: String?) {
        println(s!!)
    }

    override fun onProviderDisabled(s: String?) {
        println(s!!)
    }

    /**
     * Set in onCreate, or on demand by getLocation. onDestroy unregisters the location updates
     * through it.
     */
    var locationManager: LocationManager? = null
    /**
     * Needs both the coarse and the fine permission. If either is missing, it falls back to
     * getLocationFromIp, whose answer returns as GET_CURRENT_LOCATION in sucessfullProgress. With
     * both granted, GPS is used when enabled and the network provider otherwise. Updates are
     * requested with a 100 ms minimum interval and a 100 m minimum distance, and they land in
     * onLocationChanged.
     */
    fun getLocation() {

        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            getLocationFromIp()
        } else {
            // A restored Nearby page may ask before onCreate has set the manager
            locationManager = locationManager ?: getSystemService(Context.LOCATION_SERVICE) as LocationManager
            if (locationManager!!.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                locationManager!!.requestLocationUpdates(
                    LocationManager.GPS_PROVIDER,
                    100L,
                    100.0f,
                    this
                )
            } else {
                locationManager!!.requestLocationUpdates(
                    LocationManager.NETWORK_PROVIDER,
                    100L,
                    100.0f,
                    this
                )
            }
        }

    }

    /**
     * Unregisters this activity as a location listener before it is destroyed, so the manager
     * stops calling it.
     */
    override fun onDestroy() {
        locationManager?.removeUpdates(this)
        super.onDestroy()
    }

    private lateinit var mInterstitialAd: InterstitialAd
    /**
     * Counts every showAds call made by a non-VIP user, whether or not an ad was shown.
     */
    var countShowAds: Int = 0
    /**
     * Only calls made when the count is a multiple of three try to show the interstitial. For
     * example, calls one to seven see counts 0 through 6, so the first, fourth and seventh calls
     * try. A slot where the ad was not loaded yet is still counted, so the next try waits for the
     * next multiple of three.
     */
    fun showAds() {
        if(isVip){
            return
        }

        if (countShowAds % 3 == 0) {
            if (mInterstitialAd.isLoaded) {
                mInterstitialAd.show()
            } else {
                Log.d("TAG", "The interstitial wasn't loaded yet.")
            }
        }
        countShowAds = countShowAds + 1
    }

    /**
     * Code 0 is the request made in onCreate. getLocation runs for any answer because it checks
     * the grants itself and falls back to the IP lookup.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            0 -> {
                //If the permission is granted, get the location.
                getLocation()
            }
        }
    }

    @Inject
    lateinit var loginPresenterImpl: LoginPresenterImpl

    @Inject
    lateinit var usersManager: UsersManager

    /**
     * The signed-in user's settings. onCreate loads them from prefs, and checkLoginUser replaces
     * them with usersManager.user. The user!! calls below rely on that check having found a user.
     */
    var user: UserSettingEntity? = null
    /**
     * userEntity and contact record which chat target is pending. chatClick and goToChat each set
     * one and clear the other, so the CHECK_AND_CREATE_CHANEL result knows which one to open.
     */
    var userEntity: UserEntity? = null
    var contact: User? = null
    fun gotoFilter() {
        val intent = Intent(this, FilterActivity::class.java)
        startActivity(intent)
    }

    fun gotoNotification() {
        val intent = Intent(this, NotificationActivity::class.java)
        startActivity(intent)
    }

    /**
     * With no user, it opens the login screen and finishes. onCreate then stops on isFinishing, so
     * no tab, ad or location work starts.
     */
    fun checkLoginUser() {
        user = usersManager.user
        if (user == null) {
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
        } else {
            getCountMessages()
        }
    }

    /**
     * Reads once the current user's conversations whose read flag equals false, by ordering
     * children on that key and filtering them.
     */
    fun getCountMessages() {
        val databaseReference = FirebaseDatabase.getInstance()
            .reference.child(SessionDataSourceImpl.kUsers)

        // Unread conversations of the current user
        databaseReference.child(user!!.id.toString())
            .child(SessionDataSourceImpl.kConversations)
            .orderByChild(SessionDataSourceImpl.kIsRead)
            .equalTo(false)
            .addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(dataSnapshot: DataSnapshot) {
                }

                override fun onCancelled(databaseError: DatabaseError) {
                }
            })
    }

    /**
     * Passes the entity to the presenter's profile check and then goes straight to chatClicked,
     * which decides from that entity's is_updated value.
     */
    fun chatClick(user: UserEntity) {
        userEntity = user
        contact = null
        loginPresenterImpl.checkUpdateProfile(user)
        chatClicked(user)
    }

    /**
     * Asks for a channel between the signed-in user and the contact and shows the dialog. Because
     * contact is set, the result in sucessfullProgress goes on to gotoChat.
     */
    fun goToChat(u: User) {
        contact = u
        userEntity = null
        loginPresenterImpl.checkAndCreateChanel(user!!.id.toString(), u.id)
        progressDialog.show()
    }

    /**
     * Opens ChatActivity with the pending contact and the conversation id returned by the
     * presenter.
     */
    fun gotoChat(data: String) {
        val intent = Intent(this, ChatActivity::class.java)
        intent.putExtra("USER_CONTACT", contact)
        intent.putExtra("CONVERSATION_ID", data)
        this.startActivity(intent)
    }

    fun likeClicked(u: UserEntity) {
        loginPresenterImpl.updateLikeUser(user!!.api_key, user!!.id, u.id)
    }

    fun dislikeClicked(u: UserEntity) {
        loginPresenterImpl.updateDislikeUser(user!!.api_key, user!!.id, u.id)
    }

    /**
     * A chat channel is requested only for users whose is_updated is above zero. Any other value
     * shows the refusal toast instead.
     */
    fun chatClicked(u: UserEntity) {
        if (u.is_updated > 0) {
            loginPresenterImpl.checkAndCreateChanel(user!!.id.toString(), u.id.toString())
            progressDialog.show()
        } else {
            showToast(resources.getString(R.string.dont_want_chat))
        }
    }

    /**
     * Built on first use because the builder needs the activity. It cannot be cancelled, so it
     * stays until hideProgress or a CHECK_AND_CREATE_CHANEL result closes it.
     */
    private val progressDialog by lazy {
        MaterialDialog.Builder(this)
            .title(R.string.conversations_loading)
            .content(R.string.wait)
            .progress(true, 0)
            .cancelable(false)
            .build()
    }

    /**
     * Maps each of the five menu ids to its fragment and tag. Returning true marks the item as
     * selected, and an unknown id returns false.
     */
    private val mOnNavigationItemSelectedListener = BottomNavigationView.OnNavigationItemSelectedListener { item ->
        when (item.itemId) {
            R.id.navigation_home -> {
                openFragment(meetFragment, "MeetFragment")
                return@OnNavigationItemSelectedListener true
            }
            R.id.navigation_chat -> {
                openFragment(usersBoardFragment, "UsersBoardFragment")
                return@OnNavigationItemSelectedListener true
            }
            R.id.navigation_likes -> {
                openFragment(usersLikedBoardFragment, "UsersLikedBoardFragment")
                return@OnNavigationItemSelectedListener true
            }
            R.id.navigation_notification -> {
                openFragment(notificationFragment, "NotificationFragment")
                return@OnNavigationItemSelectedListener true
            }
            R.id.navigation_setting -> {
                openFragment(profileFragment, "ProfileFragment")
                return@OnNavigationItemSelectedListener true
            }
        }
        false
    }

    /**
     * Pops at most one back-stack entry, then in a single transaction hides every other tab found
     * by tag and adds or shows the requested one. For example, Home then Likes hides MeetFragment
     * and adds UsersLikedBoardFragment. Going back to Home hides Likes and shows the existing
     * MeetFragment, keeping its state.
     */
    private fun openFragment(fragment: Fragment, tag: String) {
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        }

        val transaction = supportFragmentManager.beginTransaction()
        for (s in tabbarTag) {
            if (s != tag) {
                val supFragment = supportFragmentManager.findFragmentByTag(s)
                if (supFragment != null) {
                    transaction.hide(supFragment)
                }
            }
        }

        if (supportFragmentManager.findFragmentByTag(tag) == null) {
            transaction.add(io.armcha.playtablayout.R.id.container, fragment, tag)
        } else {
            val supFragment = supportFragmentManager.findFragmentByTag(tag)
            if (supFragment != null) {
                transaction.show(supFragment)
            }
        }
        transaction.commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tabbar)

        (application as App).addSessionComponent().inject(this)
        val navigationView = findViewById<BottomNavigationView>(R.id.navigationView)
        navigationView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener)

        // The stored profile is pushed into usersManager before checkLoginUser, which reads the
        // user back from usersManager.
        user = prefs!!.myUserProfile
        user?.apply {
            usersManager.updateUser(this)
        }

        checkLoginUser()
        // Stops here when checkLoginUser has sent the user to log in.
        if (isFinishing) return
        openFragment(meetFragment, "MeetFragment")

        // Lets presenter results reach this activity's LoginView callbacks.
        loginPresenterImpl.attachView(this)

        // Debuggable builds, detected by the FLAG_DEBUGGABLE bit, get a different ad unit from
        // release builds.
        mInterstitialAd = InterstitialAd(this)

        /*test*/if (0 != applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) {
            mInterstitialAd.adUnitId = "ca-app-pub-3940256099942544/1033173712"
        }else{
            mInterstitialAd.adUnitId = "ca-app-pub-0000000000000000/0000000000"
        }

        mInterstitialAd.loadAd(AdRequest.Builder().build())
        // After each close, a new ad is loaded so the next showAds slot has one ready. The first
        // load is requested just above.
        mInterstitialAd.adListener = object : AdListener() {
            override fun onAdClosed() {
                // Load the next interstitial.
                mInterstitialAd.loadAd(AdRequest.Builder().build())
            }
        }

        // The runtime prompt exists only from API 23 on. Its answer arrives in
        // onRequestPermissionsResult with code 0, which starts getLocation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ), 0
            )
        }

        locationManager =
            this.getSystemService(Context.LOCATION_SERVICE) as LocationManager

        // The push token is sent to the server only when it is non-empty and a user is loaded.
        val token = FirebaseInstanceId.getInstance().token

        Log.d("", "Token : " + token)

        if (!token.isNullOrEmpty()) {
            user?.apply {
                loginPresenterImpl.updateToken(api_key, id, token)
            }
        }

        intent.getStringExtra("Notification")

        // ProfileActivity opens on the first launch only, because the flag is cleared right after.
        if (prefs!!.theFirstOpen) {
            startActivity(Intent(this, ProfileActivity::class.java))
            prefs!!.theFirstOpen = false
        }

        // A subscription product that reports canPurchase as false marks the user as VIP, both
        // here and in usersManager. A null or empty list, or one where every product can be
        // bought, leaves the flags unchanged.
        billingViewModel = ViewModelProviders.of(this).get(BillingViewModel::class.java)
        billingViewModel.subsSkuDetailsListLiveData.observe(this, Observer {
            it?.let {
                for(i in it){
                    if (!i.canPurchase) {
                        isVip = true
                        usersManager.isVip = true
                    }
                }
            }
        })
    }

    /**
     * Results are dispatched by their TypeProgress. GET_CURRENT_LOCATION comes from the IP lookup
     * and is used only when the data is a LocationEntity. It is then handled like
     * onLocationChanged, except that a user is required.
     */
    override fun sucessfullProgress(data: Any?, type: TypeProgress) {
        if (type == TypeProgress.GET_CURRENT_LOCATION) {
            (data as? LocationEntity)?.apply {
                user!!.apply {
                    lat = latitude
                    lng = longitude
                    usersManager.updateUser(this)
                    loginPresenterImpl.updateLocation(api_key, id, lat, lng)
                }
                reloadNearby()
            }
        } else if (type == TypeProgress.UPDATE_LIKE_USER) {
            showToast(resources.getString(R.string.message_liked))
        } else if (type == TypeProgress.UPDATE_DISLIKE_USER) {
            showToast(resources.getString(R.string.message_dislike))
        } else if (type == TypeProgress.CHECK_AND_CREATE_CHANEL) {
            // The data for a channel result is the conversation id. A pending contact, set by
            // goToChat, goes through gotoChat.
            progressDialog.dismiss()
            val data = data as String
            progressDialog.hide()

            if (data is String && contact != null) {
                gotoChat(data)
            } else {
                // Otherwise the chat came from chatClick. A User is built from the pending
                // entity's id, avatar, country code, device token, email and names, so
                // ChatActivity gets the same extras that gotoChat sends.
                val intent = Intent(this, ChatActivity::class.java)
                val user = User(
                    userEntity!!.id.toString(),
                    userEntity!!.avatar,
                    userEntity!!.country_code, userEntity!!.device_token,
                    userEntity!!.email, userEntity!!.first_name, userEntity!!.last_name
                )
                intent.putExtra("USER_CONTACT", user)
                intent.putExtra("CONVERSATION_ID", data)
                this.startActivity(intent)
            }

            print(data)
        }
    }

    override fun onListFragmentInteraction(item: DummyContent.DummyItem) {}

    /**
     * The passed text is not shown; the same loading dialog is used for every progress.
     */
    override fun showProgress(progress: String) {
        progressDialog.show()
    }

    override fun hideProgress() {
        progressDialog.hide()
    }

    /**
     * Shows the error message in a snackbar on the fragment container.
     */
    override fun onError(throwable: Throwable?) {
        findViewById<FrameLayout>(R.id.container).showSnackBar(throwable?.message)
    }

    override fun showToast(message: String) = toast(message)

    override fun showSnackbar(message: String) {
        findViewById<FrameLayout>(R.id.container).showSnackBar(message)
    }

    override fun openActivity(user: UserAPIResponse?, type: TypeProgress) {
    }

    override fun added(data: Any?) {
    }

    override fun removed(data: Any?) {
    }

    override fun changed(data: Any?) {
    }

    /**
     * Asks the presenter for a location without device permissions. The answer comes back through
     * sucessfullProgress as GET_CURRENT_LOCATION.
     */
    fun getLocationFromIp() {
        loginPresenterImpl.getCurrentLocation()
    }
}
