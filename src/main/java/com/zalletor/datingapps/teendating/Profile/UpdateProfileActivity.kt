/*
 * Runs a multi-step profile questionnaire. A date picker collects the birthday, and then one
 * animated list is reloaded with a new set of options at each step. The state progress bar's
 * current state number is the only record of which step is active. The click listener reads that
 * number to decide which user field the tapped row fills and which options load next. After the
 * last choice, the edited user gets its country and location and is sent through the injected
 * presenter. The presenter reports back through the view callbacks, and on success the activity
 * stores the returned profile and opens the tab screen.
 */
package com.zalletor.datingapps.teendating.Profile

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager

import com.afollestad.materialdialogs.MaterialDialog
import com.kofigyan.stateprogressbar.StateProgressBar
import com.zalletor.datingapps.App
import com.zalletor.datingapps.model.TypeProgress
import com.zalletor.datingapps.model.session.UserAPIResponse
import com.zalletor.datingapps.model.session.UserSettingEntity
import com.zalletor.datingapps.model.session.UsersManager
import com.zalletor.datingapps.presenters.LoginPresenterImpl
import com.zalletor.datingapps.teendating.LoginActivity
import com.zalletor.datingapps.teendating.LoginView
import com.zalletor.datingapps.teendating.R
import com.zalletor.datingapps.teendating.TabbarActivity
import com.zalletor.datingapps.utils.DateUtils
import com.zalletor.datingapps.utils.toast
import com.werb.library.MoreAdapter
import com.werb.library.action.MoreClickListener
import com.werb.library.extension.ScaleInAnimation
import com.werb.library.link.RegisterItem

import kotlinx.android.synthetic.main.activity_update_profile.*

import java.util.Calendar
import java.util.Date

import javax.inject.Inject

class UpdateProfileActivity : AppCompatActivity(), LoginView {


    @Inject
    lateinit var loginPresenter: LoginPresenterImpl
    /**
     * Session user that every step edits in place. It is null only when the session holds no user,
     * yet the later steps dereference it with !!.
     */
    var user: UserSettingEntity? = null
    @Inject
    lateinit var usersManager: UsersManager
    private val adapter = MoreAdapter()


    /**
     * Built once, on first use. It is not cancelable, so it stays up until a callback hides it,
     * and progress(true, 0) gives an indeterminate spinner.
     */
    private val progressDialog: MaterialDialog by lazy {
        MaterialDialog.Builder(this)
                .title(R.string.progressing)
                .content(R.string.wait)
                .progress(true, 0)
                .cancelable(false)
                .build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_update_profile)

        (application as App).addSessionComponent().inject(this)
        // Attaching the view lets the presenter's results reach this activity's callbacks.
        loginPresenter.attachView(this)
        user = usersManager.user

        if (user == null) {

            startActivity(Intent(this, LoginActivity::class.java))
            finish()
        }
        setSupportActionBar(toolbar)
        val context = this@UpdateProfileActivity
        anim_list.layoutManager = LinearLayoutManager(context)
        adapter.register(RegisterItem(R.layout.item_view_title, TitleViewHolder::class.java))
        // Only the option rows get the click listener; title rows get none.
        adapter.register(RegisterItem(R.layout.item_view_anim, AnimViewHolder::class.java, oneClick))
        adapter.startAnimPosition(1)

        // Every step reloads the list with this same sequence: clear, choose the animation, load
        // that step's options, reattach.
        adapter.removeAllData()
        adapter.renderWithAnimation(ScaleInAnimation())
        adapter.loadData(UpdateProfileData.getTalls(context))
        adapter.attachTo(recyclerView = anim_list)
        // Step one is the date picker. The list already holds the height options, which stay
        // hidden until btnNext shows them for step two.
        stateProgressBar.currentStateNumber = StateProgressBar.StateNumber.ONE


        btnNext.setOnClickListener {
            birthOfDate.visibility = View.GONE
            anim_list.visibility = View.VISIBLE

            // The Calendar starts at the current instant, so only the day, month and year come
            // from the picker, and the time of day stays as it is now.
            val cal = Calendar.getInstance()
            cal[Calendar.DAY_OF_MONTH] = date_picker.dayOfMonth
            cal[Calendar.MONTH] = date_picker.month
            cal[Calendar.YEAR] = date_picker.year

            user!!.birthday = DateUtils.getStringFromDate(cal.timeInMillis)
            // Age is the difference in calendar years only, ignoring month and day.
            user!!.age = Calendar.getInstance().get(Calendar.YEAR) - date_picker.year


            stateProgressBar.currentStateNumber = StateProgressBar.StateNumber.TWO
        }


        val today = Calendar.getInstance()
        today.time = Date()

        // Moving back 18 years makes the latest selectable birth date exactly 18 years before now.
        today.add(Calendar.YEAR, -18)
        date_picker.maxDate = today.timeInMillis
        // Gives a first age from the shifted year and the picker's current year, which btnNext
        // overwrites later.
        user?.age = today.get(Calendar.YEAR) - date_picker.year

    }


    // Each selection stores the answer for the current step and loads the options of the next one.
    private val oneClick = object : MoreClickListener {
        override fun onItemClick(view: View, position: Int) {

            // currentStateNumber is an Int, so each branch compares it against the enum's value.
            if (stateProgressBar.currentStateNumber == StateProgressBar.StateNumber.TWO.value) {
                // The stored index is the tapped position minus one, so tapping row 3 stores 2;
                // the next four steps shift it the same way.
                user!!.tall = position - 1

                adapter.removeAllData()
                adapter.renderWithAnimation(ScaleInAnimation())
                adapter.loadData(UpdateProfileData.getSalarys(context = this@UpdateProfileActivity))
                adapter.attachTo(recyclerView = anim_list)
                stateProgressBar.currentStateNumber = StateProgressBar.StateNumber.THREE

            } else if (stateProgressBar.currentStateNumber == StateProgressBar.StateNumber.THREE.value) {
                user!!.salary  = position - 1

                adapter.removeAllData()
                adapter.renderWithAnimation(ScaleInAnimation())
                adapter.loadData(UpdateProfileData.getRelationships(context = this@UpdateProfileActivity))
                adapter.attachTo(recyclerView = anim_list)
                stateProgressBar.currentStateNumber = StateProgressBar.StateNumber.FOUR


            } else if (stateProgressBar.currentStateNumber == StateProgressBar.StateNumber.FOUR.value) {
                user!!.relationship   = position - 1

                adapter.removeAllData()
                adapter.renderWithAnimation(ScaleInAnimation())
                adapter.loadData(UpdateProfileData.getDrinkings(context = this@UpdateProfileActivity))
                adapter.attachTo(recyclerView = anim_list)
                stateProgressBar.currentStateNumber = StateProgressBar.StateNumber.FIVE

            } else if (stateProgressBar.currentStateNumber == StateProgressBar.StateNumber.FIVE.value) {
                user!!.drinking  = position - 1

                adapter.removeAllData()
                adapter.renderWithAnimation(ScaleInAnimation())
                adapter.loadData(UpdateProfileData.getSmokings(context = this@UpdateProfileActivity))
                adapter.attachTo(recyclerView = anim_list)
                stateProgressBar.currentStateNumber = StateProgressBar.StateNumber.SIX

            } else if (stateProgressBar.currentStateNumber == StateProgressBar.StateNumber.SIX.value) {
                user!!.smoking = position - 1

                adapter.removeAllData()
                adapter.renderWithAnimation(ScaleInAnimation())
                adapter.loadData(UpdateProfileData.getJobs(context = this@UpdateProfileActivity))
                adapter.attachTo(recyclerView = anim_list)
                stateProgressBar.currentStateNumber = StateProgressBar.StateNumber.SEVEN


            } else if (stateProgressBar.currentStateNumber == StateProgressBar.StateNumber.SEVEN.value) {
                // Job is stored as the text of the option at the unshifted position, and this is
                // the only step that does not advance the progress bar.
                user!!.job =  UpdateProfileData.getJobs(context = this@UpdateProfileActivity)[position].toString()


                updateProfile()
            }
        }
    }


    fun updateProfile() {

        // Country code is filled only when it is empty, taken from the first configured locale on
        // API 24 and newer or from the older locale field below that.
        if (user!!.country_code.isEmpty()) {
            val country: String
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                country = resources.configuration.locales.get(0).country
            } else {
                country = resources.configuration.locale.country
            }

            user!!.country_code = country
        }

        // The location kept by UsersManager is copied onto the user on every submit.
        user!!.lat = usersManager.lat
        user!!.lng = usersManager.lng
        loginPresenter.updateProfile(user!!, avatar = null, photo = null)
        // The dialog stays up until hideProgress or onError hides it, or until openActivity
        // finishes the screen.
        progressDialog.show()

    }

    override fun onError(throwable: Throwable?) {
        progressDialog.hide()

        if (throwable != null) {
            // Shows the exception's class name and message; a null throwable only hides the
            // dialog.
            toast(throwable.javaClass.name + ": " + throwable.message)
        }
    }
    override fun showToast(message: String) {
        toast(message)
    }

    override fun showProgress(progress: String) {
        progressDialog.show()

        print("showProgress")
    }

    override fun hideProgress() {
        progressDialog.hide()

        print("hideProgress")
    }


    override fun openActivity(user: UserAPIResponse?, type: TypeProgress) {

        // Only a non-null response with no error flag and non-null data moves on; anything else
        // does nothing here.
        if(user != null && !user.error ) {
            if (user.data != null) {
                usersManager.updateUser(user.data)
                // The profile is kept both in the session manager and in preferences, and
                // theFirstOpen is set before the tab screen opens. finish removes this screen from
                // the back stack.
                App.prefs!!.myUserProfile = user.data
                App.prefs!!.theFirstOpen = true
                startActivity(Intent(this, TabbarActivity::class.java))
                finish()
            }
        }
        print("openActivity")
    }




    /**
     * This and the remaining LoginView callbacks have no effect on this screen.
     */
    override fun showSnackbar(message: String) {



    }
    override fun sucessfullProgress(progress: Any?, type: TypeProgress) {

    }

    override fun added(friend: Any?) {

    }

    override fun changed(friend: Any?) {

    }

    override fun removed(friend: Any?) {

    }
}
