/*
 * Shows another member's profile, received as the "USER_ENTITY" extra, and lets the viewer send or
 * cancel a friend request, unfriend, like, dislike, report, block, start a chat or open the
 * member's external messaging handles. onCreate injects dependencies, attaches itself to the
 * presenter, reads the profile and the signed-in settings from usersManager, then loadData fills
 * the views and asks the presenter for contact and block state. Presenter answers arrive
 * asynchronously through the LoginView callbacks, chiefly sucessfullProgress, which switches on
 * TypeProgress to rewrite the add button's label and the iHaveBlocked flag. That label and that
 * flag are the shared state: the add button and the report menu decide what to send by reading
 * them. VIP status from usersManager hides the banner ad and unlocks the external contact links.
 */
package com.zalletor.datingapps.teendating.Profile

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.afollestad.materialdialogs.MaterialDialog
import com.baoyz.actionsheet.ActionSheet
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.kik.kikapi.KikClient
import com.zalletor.datingapps.App
import com.zalletor.datingapps.model.TypeProgress
import com.zalletor.datingapps.model.response.AddFriendStatus
import com.zalletor.datingapps.model.response.BlockContactStatus
import com.zalletor.datingapps.model.session.User
import com.zalletor.datingapps.model.session.UserAPIResponse
import com.zalletor.datingapps.model.session.UserEntity
import com.zalletor.datingapps.model.session.UserSettingEntity
import com.zalletor.datingapps.model.session.UsersManager
import com.zalletor.datingapps.presenters.LoginPresenterImpl
import com.zalletor.datingapps.teendating.AddFriendActivity
import com.zalletor.datingapps.teendating.ChatActivity
import com.zalletor.datingapps.teendating.LoginView
import com.zalletor.datingapps.teendating.R
import com.zalletor.datingapps.teendating.Subscriptions.ActivateSubscriptionsActivity
import com.zalletor.datingapps.utils.toast
import javax.inject.Inject

/**
 * Implements LoginView so the presenter attached in onCreate can report back here,
 * AppBarLayout.OnOffsetChangedListener to follow the collapsing header, and ActionSheetListener to
 * receive taps from the report and block menu.
 */
class UserDetailActivity : AppCompatActivity(), AppBarLayout.OnOffsetChangedListener, LoginView,
    ActionSheet.ActionSheetListener {

    /**
     * Collapse percentage at or above which mIsImageHidden becomes true; below it the flag goes
     * back to false.
     */
    private val PERCENTAGE_TO_SHOW_IMAGE = 20
    /**
     * Zero means the app bar's scroll range has not been read yet; onOffsetChanged fills it on its
     * first call.
     */
    private var mMaxScrollSize: Int = 0
    private var mIsImageHidden: Boolean = false

    @Inject
    lateinit var loginPresenter: LoginPresenterImpl
    @Inject
    lateinit var usersManager: UsersManager

    /**
     * The profile being viewed, set from the intent extra in onCreate; most handlers dereference
     * it with !!, so they rely on onCreate having set it.
     */
    var user: UserEntity? = null
    /**
     * The signed-in user's settings; its api_key and id go with every presenter request made from
     * this screen.
     */
    var myUser: UserSettingEntity? = null
    /**
     * Mirrors the server's block state, set only by the CHECK_BLOCK_CONTACT and BLOCK_CONTACT
     * results; it picks the menu label and is negated to form the next block request.
     */
    var iHaveBlocked = false

    /**
     * Built on first use as an indeterminate spinner; chatClicked shows it and the
     * CHECK_AND_CREATE_CHANEL result hides it.
     */
    private val progressDialog by lazy {
        MaterialDialog.Builder(this)
            .title(R.string.conversations_loading)
            .content(R.string.wait)
            .progress(true, 0)
            .build()
    }

    /**
     * Request code for AddFriendActivity, matched in onActivityResult.
     */
    private val request_Code = 100

    /**
     * When true, the chat button only closes this screen instead of requesting a chat channel.
     */
    var isFromChat = false
    private lateinit var mInterstitialAd: InterstitialAd
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_detail)
        (application as App).addSessionComponent().inject(this)
        loginPresenter.attachView(this)

        // Throws if the intent has no extras or the extra is not a UserEntity, so every caller
        // must pass it.
        user = intent.extras!!.get("USER_ENTITY") as UserEntity
        myUser = usersManager.user
        // Needs a signed-in user, as myUser!! throws otherwise; the reply arrives later through
        // the LoginView callbacks.
        loginPresenter.getUserDetailByUserId(myUser!!.api_key, user!!.id)

        findViewById<Toolbar>(R.id.flexible_example_toolbar).setNavigationOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View?) {
                onBackPressed()
            }
        })

        // Routes header scroll changes to onOffsetChanged.
        findViewById<AppBarLayout>(R.id.flexible_example_appbar).addOnOffsetChangedListener(this)

        findViewById<ImageButton>(R.id.btn_more).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                showMenu()
            }

        })

        findViewById<SimpleDraweeView>(R.id.photoConvert).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View) {
                showPhoto(true)
            }

        })

        findViewById<SimpleDraweeView>(R.id.avatarPhoto).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View) {
                showPhoto(false)
            }

        })

        findViewById<Button>(R.id.btn_add).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // checkUpdateProfile runs before any friend action, whatever the current label.
                if (user != null) {
                    loginPresenter.checkUpdateProfile(user!!)
                }

                // The button label acts as the friendship state: "add friend" opens
                // AddFriendActivity, "cancel request" deletes the pending request, "unfriend"
                // deletes the contact. A label matching none of these does nothing further. The
                // labels are set by sucessfullProgress.
                if (findViewById<Button>(R.id.btn_add).text == resources.getString(R.string.add_friend)) {
                    goToAddFriend()
                } else if (findViewById<Button>(R.id.btn_add).text == resources.getString(R.string.cancel_request)) {
                    loginPresenter.deleteRequest(myUser!!.id.toString(), user!!.id.toString())
                } else if (findViewById<Button>(R.id.btn_add).text == resources.getString(R.string.unfriend)) {
                    loginPresenter.deleteContact(myUser!!.id.toString(), user!!.id.toString())
                }
            }

        })

        findViewById<ImageView>(R.id.btn_like).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // On success sucessfullProgress disables this button and shows a toast.
                loginPresenter.updateLikeUser(myUser!!.api_key, myUser!!.id, user!!.id)
            }

        })

        findViewById<ImageView>(R.id.btn_dislike).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                loginPresenter.updateDislikeUser(myUser!!.api_key, myUser!!.id, user!!.id)
            }

        })

        findViewById<ImageView>(R.id.btn_chat).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // From a chat screen, going back is enough; otherwise a channel is requested and
                // ChatActivity opens once its id arrives.
                if (isFromChat) {
                    finish()
                } else {
                    if (user != null) {
                        loginPresenter.checkUpdateProfile(user!!)
                    }
                    chatClicked()
                }

            }

        })

        // Runs after all listeners are set, so results of the contact and block checks it fires
        // have working buttons to update.
        loadData()
        //Banner add
        val adRequest = AdRequest.Builder().build()
        mAdView = findViewById(R.id.adView)
        mAdView.loadAd(adRequest)

        //FullScreen intertitial
        mInterstitialAd = InterstitialAd(this)
        // The infix and binds tighter than !=, so this tests the FLAG_DEBUGGABLE bit; debuggable
        // builds use one ad unit id and other builds use the other.
        if (0 != applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) {
            mInterstitialAd.adUnitId = "ca-app-pub-3940256099942544/1033173712"
        } else {
            mInterstitialAd.adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
        }
        mInterstitialAd.loadAd(AdRequest.Builder().build())
        // Requests a new interstitial each time one is closed, so one stays loaded.
        mInterstitialAd.adListener = object : AdListener() {
            override fun onAdClosed() {
                // Load the next interstitial.
                mInterstitialAd.loadAd(AdRequest.Builder().build())
            }
        }

        // VIP users only lose the banner's visibility; the banner request above is still made.
        if (usersManager.isVip) {
            mAdView.visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
    }


    /**
     * A channel is requested only when is_updated is positive; otherwise the dont_want_chat
     * message is shown and no dialog appears. The conversation id comes back as a
     * CHECK_AND_CREATE_CHANEL result.
     */
    fun chatClicked() {
        if (user!!.is_updated.toInt() > 0) {
            loginPresenter.checkAndCreateChanel(myUser!!.id.toString(), user!!.id.toString())
            progressDialog.show()
        } else {
            showToast(resources.getString(R.string.dont_want_chat))
        }

    }

    /**
     * The result comes back to onActivityResult under request_Code.
     */
    fun goToAddFriend() {
        val intent = Intent(this@UserDetailActivity, AddFriendActivity::class.java)
        intent.putExtra("USER_ENTITY", user!!)
        startActivityForResult(intent, request_Code)

    }

    /**
     * true opens the cover photo and false the avatar; an empty URL leaves the tap without effect.
     */
    fun showPhoto(isPhoto: Boolean) {
        val intent = Intent(this, PhotoViewActivity::class.java)
        if (isPhoto) {
            if (user!!.photo.isNotEmpty()) {
                intent.putExtra("PHOTO_URL", user!!.photo)
                startActivity(intent)
            }
        } else {
            if (user!!.avatar.isNotEmpty()) {
                intent.putExtra("PHOTO_URL", user!!.avatar)
                startActivity(intent)
            }
        }
    }

    /**
     * The five extra buttons map to indices 0 to 4 in onOtherButtonClick: four report reasons,
     * then block or unblock depending on iHaveBlocked.
     */
    fun showMenu() {
        var block_button = resources.getString(R.string.menu_block)
        if (iHaveBlocked) {
            block_button = resources.getString(R.string.menu_unblock)
        }
        ActionSheet
            .createBuilder(this, supportFragmentManager)
            .setCancelButtonTitle("Cancel")
            .setOtherButtonTitles(
                resources.getString(R.string.menu_user_is_rule_or_abusive),
                resources.getString(R.string.menu_user_sends_spam),
                resources.getString(R.string.menu_inappropriate_photo),
                resources.getString(R.string.menu_wrong_age),
                block_button
            )
            .setCancelableOnTouchOutside(true)
            .setListener(this).show()
    }

    override fun onDismiss(actionSheet: ActionSheet?, isCancel: Boolean) {

    }

    /**
     * Indices 0 to 3 are sent as report reasons 1 to 4, so "user sends spam" at index 1 goes out
     * as 2. Index 4 sends the opposite of the current block flag, so a blocked user gets an
     * unblock request.
     */
    override fun onOtherButtonClick(actionSheet: ActionSheet?, index: Int) {
        if (index < 4) {
            loginPresenter.reportUser(myUser!!.api_key, myUser!!.id, index + 1, user!!.id)
        } else if (index == 4) {
            loginPresenter.blockContact(myUser!!.id.toString(), user!!.id.toString(), !iHaveBlocked)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result carrying a SENT_REQUEST string re-queries the contact state, which
        // then refreshes the add button label.
        if (requestCode == request_Code && resultCode == Activity.RESULT_OK) {
            var requestContent = data?.getStringExtra("SENT_REQUEST")
            if (requestContent != null) {
                loginPresenter.checkExistContact(myUser!!.id.toString(), user!!.id.toString())
            }
        }
    }

    /**
     * Returns silently when the profile or the signed-in settings are missing. Otherwise it starts
     * the contact and block checks, fills the header, and shows or hides each detail row.
     */
    fun loadData() {
        if (user == null || myUser == null) {
            return
        }

        loginPresenter.checkExistContact(myUser!!.id.toString(), user!!.id.toString())

        loginPresenter.checkBlockContact(myUser!!.id.toString(), user!!.id.toString())

        // Gender 0 shows the female string and every other value the male one, each followed by
        // the age, as in "Male, 22".
        if (user!!.gender == 0) {
            findViewById<TextView>(R.id.txt_status).setText(resources.getString(R.string.female) + ", " + user!!.age)
        } else {
            findViewById<TextView>(R.id.txt_status).setText(resources.getString(R.string.male) + ", " + user!!.age)
        }

        if (user!!.comment != null && user!!.comment.isNotEmpty()) {
            findViewById<TextView>(R.id.tv_about).setText(user!!.comment)
            findViewById<TextView>(R.id.tv_about).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tv_about).setText("")
            findViewById<TextView>(R.id.tv_about).visibility = View.GONE
        }


        findViewById<CollapsingToolbarLayout>(R.id.txt_name).title =
            user!!.first_name + " " + user!!.last_name
        findViewById<TextView>(R.id.txt_likes).setText(user!!.likes.toString())
        findViewById<TextView>(R.id.txt_distance).setText(
            user!!.distance.toInt().toString() + "kms"
        )


        if (user!!.gender == 0) {

        } else {

        }

        // Each image view falls back to the other URL: an empty avatar shows the photo, an empty
        // photo shows the avatar. When both are empty neither view gets an image.
        if (user!!.avatar.isEmpty()) {
            if (user!!.photo.isNotEmpty()) {
                findViewById<SimpleDraweeView>(R.id.avatarPhoto).setImageURI(user!!.photo!!)
            }
        } else {
            findViewById<SimpleDraweeView>(R.id.avatarPhoto).setImageURI(user!!.avatar!!)
        }

        if (user!!.photo.isEmpty()) {
            if (user!!.avatar.isNotEmpty()) {
                findViewById<SimpleDraweeView>(R.id.photoConvert).setImageURI(user!!.avatar!!)
            }
        } else {
            findViewById<SimpleDraweeView>(R.id.photoConvert).setImageURI(user!!.photo!!)
        }

        // Coded answers above 0 read the option list at value + 1, so relationship 2 shows element
        // 3. Zero or negative hides the row. The same pattern repeats for the coded fields below.
        if (user!!.relationship > 0) {
            var listRelationship = UpdateProfileData.getRelationships(this)
            findViewById<TextView>(R.id.txt_relationship).setText(listRelationship[user!!.relationship + 1] as String)
        } else {
            findViewById<LinearLayout>(R.id.llRelationship).visibility = View.GONE
        }

        if (user!!.i_am_here_to > 0) {
            var listIAmHereTo = UpdateProfileData.getIAmHereTo(this)
            findViewById<TextView>(R.id.txt_i_am_here_to).setText(listIAmHereTo[user!!.i_am_here_to + 1] as String)
        } else {
            findViewById<LinearLayout>(R.id.llIAmHereTo).visibility = View.GONE
        }

        if (user!!.interested_in > 0) {
            var listInteresIn = UpdateProfileData.getInterestIn(this)
            findViewById<TextView>(R.id.txt_interestedIn).setText(listInteresIn[user!!.interested_in + 1] as String)
        } else {
            findViewById<LinearLayout>(R.id.llInterestedIn).visibility = View.GONE
        }

        if (user!!.salary > 0) {
            var listSalary = UpdateProfileData.getSalarys(this)
            findViewById<TextView>(R.id.txt_salary).setText(listSalary[user!!.salary + 1] as String)
        } else {
            findViewById<LinearLayout>(R.id.llSalary).visibility = View.GONE
        }

        if (user!!.tall > 0) {
            var listTall = UpdateProfileData.getTalls(this)

            // Height entries hold two variants; users in the US get the first one
            var list = (listTall[user!!.tall + 1] as String).split(" == ")
            var value = ""
            if (list.size > 1) {
                if (user!!.country_code!!.toLowerCase().equals("us")) {
                    value = list[0]
                } else {
                    value = list[1]
                }
            } else if (list.size > 0) {
                value = list[0]
            }
            findViewById<TextView>(R.id.txt_tall).setText(value)
        } else {
            findViewById<LinearLayout>(R.id.llTall).visibility = View.GONE
        }

        if (user!!.drinking > 0) {
            var listDrinking = UpdateProfileData.getDrinkings(this)
            findViewById<TextView>(R.id.txt_drinking).setText(listDrinking[user!!.drinking + 1] as String)
        } else {
            findViewById<LinearLayout>(R.id.llDrinking).visibility = View.GONE
        }

        if (user!!.smoking > 0) {
            var listSmoking = UpdateProfileData.getSmokings(this)
            findViewById<TextView>(R.id.txt_smoking).setText(listSmoking[user!!.smoking + 1] as String)
        } else {
            findViewById<LinearLayout>(R.id.llSmoking).visibility = View.GONE
        }

        if (user!!.living > 0) {
            var listLiving = UpdateProfileData.getLiving(this)
            findViewById<TextView>(R.id.txt_living).setText(listLiving[user!!.living + 1] as String)
        } else {
            findViewById<LinearLayout>(R.id.llLiving).visibility = View.GONE
        }

        if (user!!.kids > 0) {
            var listKids = UpdateProfileData.getKids(this)
            findViewById<TextView>(R.id.txt_kid).setText(listKids[user!!.kids + 1] as String)
        } else {
            findViewById<LinearLayout>(R.id.llKids).visibility = View.GONE
        }

        if (user!!.education > 0) {
            var listEducations = UpdateProfileData.getEducation(this)
            findViewById<TextView>(R.id.txt_education).setText(listEducations[user!!.education + 1] as String)
        } else {
            findViewById<LinearLayout>(R.id.llEducation).visibility = View.GONE
        }

        // "NoAnswer" is treated the same as an empty job.
        if (user!!.job.isEmpty() || user!!.job.equals("NoAnswer")) {
            findViewById<LinearLayout>(R.id.llJob).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.txt_job).setText(user!!.job)
        }

        if (user!!.company.isNotEmpty()) {
            findViewById<TextView>(R.id.txt_company).setText(user!!.company)
        } else {
            findViewById<LinearLayout>(R.id.llCompany).visibility = View.GONE
        }

        // Becomes true once any messaging row is shown; if none is, the whole contact section is
        // hidden.
        var haveContact = false

        // Each non-empty handle shows its row and wires its button. The click reads user again at
        // click time, and each open* method checks VIP status.
        if (user!!.snap_username != null && user!!.snap_username.isNotEmpty()) {
            findViewById<LinearLayout>(R.id.llSnapchat).visibility = View.VISIBLE
            findViewById<Button>(R.id.btn_snapchat).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    openSnap(user!!.snap_username)
                }

            })
            haveContact = true
        } else {
            findViewById<LinearLayout>(R.id.llSnapchat).visibility = View.GONE
        }

        if (user!!.kik_username != null && user!!.kik_username.isNotEmpty()) {
            findViewById<LinearLayout>(R.id.llKik).visibility = View.VISIBLE
            findViewById<Button>(R.id.btn_kik).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    openKik(user!!.kik_username)
                }

            })
            haveContact = true
        } else {
            findViewById<LinearLayout>(R.id.llKik).visibility = View.GONE
        }

        if (user!!.instagram_username != null && user!!.instagram_username.isNotEmpty()) {
            findViewById<LinearLayout>(R.id.llInstagram).visibility = View.VISIBLE
            findViewById<Button>(R.id.btn_instagram).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    openInstagram(user!!.instagram_username)
                }

            })
            haveContact = true
        } else {
            findViewById<LinearLayout>(R.id.llInstagram).visibility = View.GONE
        }

        if (user!!.skype_username != null && user!!.skype_username.isNotEmpty()) {
            findViewById<LinearLayout>(R.id.llSkype).visibility = View.VISIBLE
            findViewById<Button>(R.id.btn_skype).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    openSkype(user!!.skype_username)
                }

            })
            haveContact = true
        } else {
            findViewById<LinearLayout>(R.id.llSkype).visibility = View.GONE
        }

        // Unlike the other handles, this one is checked only for emptiness.
        if (user!!.viber_username.isNotEmpty()) {
            findViewById<LinearLayout>(R.id.llViber).visibility = View.VISIBLE
            findViewById<Button>(R.id.btn_viber).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    openViber(user!!.viber_username)
                }

            })
            haveContact = true
        } else {
            findViewById<LinearLayout>(R.id.llViber).visibility = View.GONE
        }

        if (!haveContact) {
            findViewById<LinearLayout>(R.id.llContact).visibility = View.GONE
        }
    }

    /**
     * VIP users get the handle URI-encoded into a tel: URI sent to a fixed Viber activity; others
     * are sent to the subscription screen.
     */
    fun openViber(userName: String) {
        if (usersManager.isVip) {
            val number = Uri.parse("tel:" + Uri.encode(userName))
            val viberIntent = Intent(Intent.ACTION_VIEW)
            viberIntent.setClassName("com.viber.voip", "com.viber.voip.WelcomeActivity")
            viberIntent.data = number
            startActivity(viberIntent)
        } else {
            gotoSubsctiption()
        }

    }

    /**
     * Opens a skype: URI in a fixed Skype component.
     */
    fun openSkype(userName: String) {
        if (usersManager.isVip) {
            var intent =  Intent("android.intent.action.VIEW")
            intent.setClassName("com.skype.raider", "com.skype.raider.Main")
            intent.data = Uri.parse("skype:" + userName)
            startActivity(intent)
        } else {
            gotoSubsctiption()
        }
    }

    /**
     * Hands the username to the Kik SDK, which opens that profile.
     */
    fun openKik(userName: String) {
        if (usersManager.isVip) {
            KikClient.getInstance().openProfileForKikUsername(this, userName)
        } else {
            gotoSubsctiption()
        }

    }

    /**
     * A plain web URL, so any app that handles the link may open it.
     */
    fun openSnap(userName: String) {
        if (usersManager.isVip) {
            var intent = Intent("android.intent.action.VIEW", Uri.parse("https://snapchat.com/add/"+userName));
            startActivity(intent)
        } else {
            gotoSubsctiption()
        }
    }

    /**
     * Destination for every non-VIP attempt to open an external contact.
     */
    fun gotoSubsctiption() {
        startActivity(Intent(this, ActivateSubscriptionsActivity::class.java))
    }

    /**
     * Tries the Instagram app first with an app-only intent. If no activity resolves, it falls
     * back to the public web profile in any browser.
     */
    fun openInstagram(userName: String) {
        if (usersManager.isVip) {
            val uri: Uri = Uri.parse("http://instagram.com/_u/" + userName)
            val intent = Intent(
                Intent.ACTION_VIEW,
                uri
            )
            intent.setPackage("com.instagram.android")
            if (isIntentAvailable(this, intent)) {
                startActivity(intent)
            } else {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("http://instagram.com/" + userName)
                    )
                )
            }
        } else {
            gotoSubsctiption()
        }

    }

    /**
     * True when at least one activity accepts the intent under MATCH_DEFAULT_ONLY.
     */
    private fun isIntentAvailable(ctx: Context, intent: Intent): Boolean {
        val packageManager = ctx.packageManager
        val list = packageManager.queryIntentActivities(
            intent,
            PackageManager.MATCH_DEFAULT_ONLY
        )
        return list.size > 0
    }

    /**
     * Works out how far the header has collapsed as a percentage. For example, a range of 400 and
     * an offset of -100 gives 25, which is at least 20, so mIsImageHidden becomes true. Only the
     * flag changes; no view is touched here.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // The scroll range is read once and cached; zero marks it as not yet read.
        if (mMaxScrollSize == 0)
            mMaxScrollSize = appBarLayout!!.totalScrollRange

        val currentScrollPercentage =
            Math.abs(verticalOffset) * 100 / mMaxScrollSize

        if (currentScrollPercentage >= PERCENTAGE_TO_SHOW_IMAGE) {
            if (!mIsImageHidden) {
                mIsImageHidden = true
            }
        }

        if (currentScrollPercentage < PERCENTAGE_TO_SHOW_IMAGE) {
            if (mIsImageHidden) {
                mIsImageHidden = false
            }
        }
    }

    /**
     * Shows the exception class and message; a null throwable is ignored.
     */
    override fun onError(t: Throwable?) {
        if (t != null) {
            toast("${t!!::class.java.name}: ${t!!.message}")
        }
    }

    override fun showSnackbar(message: String) {

    }

    override fun showToast(message: String) {
        toast(message)
    }

    /**
     * Any completed operation of this kind shows a toast and closes the screen, whatever the user
     * and type passed in.
     */
    override fun openActivity(user: UserAPIResponse?, type: TypeProgress) {
        showToast("Sucessfully!")
        finish()
        print("openActivity")
    }

    /**
     * Only prints to standard output; no progress UI is shown.
     */
    override fun showProgress(progress: String) {
        print("showProgress")
    }

    override fun hideProgress() {
        print("hideProgress")
    }

    override fun added(data: Any?) {
    }

    override fun changed(data: Any?) {
    }

    override fun removed(data: Any?) {
    }

    /**
     * Banner view, assigned and loaded in onCreate.
     */
    lateinit var mAdView: AdView
    /**
     * Casts data according to type, so a payload of another type throws ClassCastException.
     * Contact results set the add button label: an existing contact shows unfriend, a pending
     * request shows cancel request, and anything else shows add friend. The add button's click
     * handler reads this label.
     */
    override fun sucessfullProgress(data: Any?, type: TypeProgress) {

        if (type == TypeProgress.CHECK_EXIST_CONTACT) {
            if ((data as AddFriendStatus) == AddFriendStatus.EXIST_CONTACT) {
                findViewById<Button>(R.id.btn_add).text = resources.getString(R.string.unfriend)
            } else if (data == AddFriendStatus.EXIST_REQUEST) {
                findViewById<Button>(R.id.btn_add).text =
                    resources.getString(R.string.cancel_request)
            } else {
                findViewById<Button>(R.id.btn_add).text = resources.getString(R.string.add_friend)
            }
        } else if (type == TypeProgress.ADD_CONTACT) {
            if ((data as AddFriendStatus) == AddFriendStatus.SENT_REQUEST) {
                findViewById<Button>(R.id.btn_add).text =
                    resources.getString(R.string.cancel_request)
            } else if (data == AddFriendStatus.ACCEPT_CONTACT) {
                findViewById<Button>(R.id.btn_add).text = resources.getString(R.string.unfriend)
            }
        } else if (type == TypeProgress.DELETE_REQUEST) {
            if ((data as AddFriendStatus) == AddFriendStatus.DELETED_REQUEST) {
                findViewById<Button>(R.id.btn_add).text = resources.getString(R.string.add_friend)
            }
        } else if (type == TypeProgress.DELETE_CONTACT) {
            if ((data as AddFriendStatus) == AddFriendStatus.DELETED_CONTACT) {
                findViewById<Button>(R.id.btn_add).text = resources.getString(R.string.add_friend)
            }
        } else if (type == TypeProgress.CHECK_BLOCK_CONTACT) {
            if ((data as BlockContactStatus) == BlockContactStatus.BLOCKED) {
                iHaveBlocked = true
            } else {
                iHaveBlocked = false
            }
        } else if (type == TypeProgress.BLOCK_CONTACT) {
            if ((data as BlockContactStatus) == BlockContactStatus.BLOCKED) {
                iHaveBlocked = true
            } else {
                iHaveBlocked = false
            }
        } else if (type == TypeProgress.UPDATE_LIKE_USER) {
            findViewById<ImageView>(R.id.btn_like).isEnabled = false
            showToast(resources.getString(R.string.message_liked))
        } else if (type == TypeProgress.UPDATE_DISLIKE_USER) {
            findViewById<ImageView>(R.id.btn_dislike).isEnabled = false
            showToast(resources.getString(R.string.message_dislike))
        } else if (type == TypeProgress.CHECK_AND_CREATE_CHANEL) {
            var idConversation = (data as String)
            if (idConversation != null) {
                progressDialog.hide()
                val intent = Intent(this, ChatActivity::class.java)
                val userContact = User(
                    user!!.id.toString(),
                    user!!.avatar,
                    user!!.country_code,
                    user!!.device_token,
                    user!!.email,
                    user!!.first_name,
                    user!!.last_name
                )
                intent.putExtra("USER_CONTACT", userContact)
                intent.putExtra("CONVERSATION_ID", idConversation)
                startActivity(intent)
                print(idConversation)
            }

        }

    }

}
