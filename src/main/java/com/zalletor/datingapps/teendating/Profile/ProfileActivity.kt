/*
 * Makes a separate copy of the signed-in user, fills the text fields and a sectioned list from it,
 * and lets rows and image views open pickers whose results edit that copy. showUser builds the
 * whole list. After a picker returns, refreshQuestion or refreshTags replaces only the rows
 * involved. Picked pictures are copied to cache files and kept in avatarFile and photoFile until
 * save. While a file is set, it is shown instead of the stored URL. saveProfile hands the copy to
 * the presenter, whose reply arrives through the LoginView callbacks; openActivity stores a
 * successful result and closes the screen.
 */
package com.zalletor.datingapps.teendating.Profile

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.afollestad.materialdialogs.MaterialDialog
import com.google.gson.Gson
import com.zalletor.datingapps.App
import com.zalletor.datingapps.model.ProfileOptionType
import com.zalletor.datingapps.model.TypeProgress
import com.zalletor.datingapps.model.session.TagModel
import com.zalletor.datingapps.model.session.UserAPIResponse
import com.zalletor.datingapps.model.session.UserSettingEntity
import com.zalletor.datingapps.model.session.UsersManager
import com.zalletor.datingapps.presenters.LoginPresenterImpl
import com.zalletor.datingapps.teendating.CountryActivity
import com.zalletor.datingapps.teendating.FilterTitleViewType
import com.zalletor.datingapps.teendating.LoginView
import com.zalletor.datingapps.teendating.R
import com.zalletor.datingapps.utils.toast
import com.werb.library.MoreAdapter
import com.werb.library.action.MoreClickListener
import com.werb.library.link.RegisterItem
import kotlinx.android.synthetic.main.activity_profile.*
import java.io.File
import java.io.FileOutputStream
import javax.inject.Inject

/**
 * Edit my profile: avatar and photo (from the gallery), names, about, the answers (ProfilePopupActivity),
 * job, country (CountryActivity), interests (TagActivity), company and social names. Save sends
 * everything with loginPresenter.updateProfile and stores the returned user like the sign-in does.
 * The list holds section headers (FilterTitleViewType), PQuestion rows (ProfileViewHolder) and the
 * interests (TagViewHolder); TitleViewHolder is not registered here, because it binds PQuestion too.
 */
class ProfileActivity : AppCompatActivity(), LoginView {

    /**
     * Set by ProfileActivity_MembersInjector during the inject call in onCreate, which runs before
     * attachView uses it.
     */
    @Inject
    lateinit var loginPresenter: LoginPresenterImpl

    /**
     * Supplies the user copied in onCreate and the location added on save, and receives the new
     * user in openActivity.
     */
    @Inject
    lateinit var usersManager: UsersManager

    // A copy of the signed-in user, so that leaving without saving changes nothing
    var user: UserSettingEntity? = null
    /**
     * Cache copy of a newly picked avatar. It stays null until a pick, then replaces the stored
     * avatar on screen and goes to updateProfile.
     */
    var avatarFile: File? = null
    /**
     * The same as avatarFile, for the second picture.
     */
    var photoFile: File? = null
    /**
     * One adapter holds every row. Plain strings are headers, PQuestion and TagModel are the other
     * rows, and code finds rows by position and data class.
     */
    private val adapter = MoreAdapter()
    private val gson = Gson()
    /**
     * Built on the first showProgress and reused. Between requests it is only hidden, and it is
     * dismissed in onDestroy.
     */
    private var progressDialog: MaterialDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile)

        (application as App).addSessionComponent().inject(this)
        // Must follow injection; onDestroy releases the presenter again.
        loginPresenter.attachView(this)

        // Serializing and parsing again gives a new object graph, so readForm and setValue never
        // write into usersManager.user.
        user = gson.fromJson(gson.toJson(usersManager.user), UserSettingEntity::class.java)

        // The back arrow acts like Back, so leaving this way drops every unsaved edit of the copy.
        toolbar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })
        btn_save.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                saveProfile()
            }
        })
        // Each image view opens the picker with its own request code, which onActivityResult uses
        // to choose avatar or photo.
        img_avatar.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                pickImage(REQUEST_AVATAR)
            }
        })
        img_photo.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                pickImage(REQUEST_PHOTO)
            }
        })

        recycler_view_profile.layoutManager = LinearLayoutManager(this)
        adapter.userSoleRegister()
        adapter.register(RegisterItem(R.layout.item_view_filter_title, FilterTitleViewType::class.java))
        // Taps on a question row go to questionClick, which routes by the row's type.
        adapter.register(RegisterItem(R.layout.item_view_profile, ProfileViewHolder::class.java, questionClick))
        // Taps on the interests row go to tagsClick.
        adapter.register(RegisterItem(R.layout.item_view_profile_tags, TagViewHolder::class.java, tagsClick))
        adapter.attachTo(recycler_view_profile)

        // Runs last because it needs user set and the adapter attached.
        showUser()
    }

    override fun onDestroy() {
        // hideProgress only hides the dialog, so it is dismissed here before the activity goes.
        progressDialog?.dismiss()
        super.onDestroy()
        loginPresenter.onDestroy()
    }

    /**
     * Needs user to be non-null. Rebuilds all sixteen rows: a details header, the eleven
     * QUESTION_TYPES rows, a location header, the country row, an interests header and one
     * TagModel row.
     */
    private fun showUser() {
        val u = user!!
        val avatar = avatarFile
        // A freshly picked file is shown before the stored URL. With no file and an empty URL, the
        // view is left as it is.
        if (avatar != null) {
            img_avatar.setImageURI(Uri.fromFile(avatar))
        } else if (u.avatar.isNotEmpty()) {
            img_avatar.setImageURI(u.avatar)
        }
        val photo = photoFile
        if (photo != null) {
            img_photo.setImageURI(Uri.fromFile(photo))
        } else if (u.photo.isNotEmpty()) {
            img_photo.setImageURI(u.photo)
        }

        edt_first_name.setText(u.first_name)
        edt_last_name.setText(u.last_name)
        edt_about.setText(u.comment)
        edt_company.setText(u.company)

        val social = SocialContact(u.snap_username, u.kik_username, u.instagram_username,
                u.skype_username, u.viber_username)
        edt_snapchat.setText(social.snapchat)
        edt_kik.setText(social.kik)
        edt_instagram.setText(social.instagram)
        edt_skype.setText(social.skype)
        edt_viber.setText(social.viber)

        // Cleared first so a second call does not append a second set of rows.
        adapter.removeAllData()
        adapter.loadData(getString(R.string.profile_section_details))
        for (type in QUESTION_TYPES) {
            adapter.loadData(questionFor(type))
        }
        adapter.loadData(getString(R.string.profile_section_location))
        adapter.loadData(questionFor(ProfileOptionType.COUNTRY))
        adapter.loadData(getString(R.string.interests))
        // There is always exactly one tag row, even when the user has no interests.
        adapter.loadData(tagsOf(u))
    }

    /** Copies the text fields into the user. */
    private fun readForm(u: UserSettingEntity) {
        // Trimmed, so text made only of spaces is saved as an empty string.
        u.first_name = edt_first_name.text.toString().trim()
        u.last_name = edt_last_name.text.toString().trim()
        u.comment = edt_about.text.toString().trim()
        u.company = edt_company.text.toString().trim()

        // The argument order snapchat, kik, instagram, skype, viber matches showUser's, so each
        // field is read back into its own property.
        val social = SocialContact(
                edt_snapchat.text.toString().trim(),
                edt_kik.text.toString().trim(),
                edt_instagram.text.toString().trim(),
                edt_skype.text.toString().trim(),
                edt_viber.text.toString().trim())
        u.snap_username = social.snapchat
        u.kik_username = social.kik
        u.instagram_username = social.instagram
        u.skype_username = social.skype
        u.viber_username = social.viber
    }

    /**
     * Copies the form into the user copy and adds the current location if usersManager has one. It
     * then passes the copy and any picked picture files to the presenter. The answer comes back
     * through the LoginView callbacks below.
     */
    fun saveProfile() {
        val u = user ?: return
        readForm(u)
        // A location of exactly 0.0, 0.0 counts as unknown and keeps the stored lat and lng. A lat
        // of 0.0 with a lng of 12.5 is still copied.
        if (usersManager.lat != 0.0 || usersManager.lng != 0.0) {
            u.lat = usersManager.lat
            u.lng = usersManager.lng
        }
        loginPresenter.updateProfile(u, avatarFile, photoFile)
    }

    /**
     * Builds one row from the title resource, the current answer text and the type that routes
     * taps.
     */
    private fun questionFor(type: ProfileOptionType) = PQuestion(getString(titleOf(type)), answerOf(type), type)

    private fun tagsOf(u: UserSettingEntity): TagModel {
        // The comma-separated user_tags string is used when it is not empty. Otherwise the names
        // in the tags list are joined, so tags named music and art give "music,art", and a null
        // list gives "".
        var tags = u.user_tags
        if (tags.isEmpty()) {
            tags = u.tags?.joinToString(",") { it.name } ?: ""
        }
        return TagModel(u.id.toString(), tags)
    }

    /**
     * Any type not listed, COUNTRY included, gets the country title.
     */
    private fun titleOf(type: ProfileOptionType): Int {
        return when (type) {
            ProfileOptionType.TALL -> R.string.your_tall
            ProfileOptionType.SALARY -> R.string.your_salary
            ProfileOptionType.INTERESTED_IN -> R.string.interested_in
            ProfileOptionType.I_AM_HERE_TO -> R.string.i_am_here_to
            ProfileOptionType.RELATIONSHIP -> R.string.relationship
            ProfileOptionType.DRINKING -> R.string.drinking
            ProfileOptionType.SMOKING -> R.string.smoking
            ProfileOptionType.LIVING -> R.string.living
            ProfileOptionType.KIDS -> R.string.kid
            ProfileOptionType.EDUCATION -> R.string.education
            ProfileOptionType.JOB -> R.string.job
            else -> R.string.profile_country
        }
    }

    /** The stored answer: the index into the question's string array. */
    private fun valueOf(type: ProfileOptionType): Int {
        val u = user!!
        // JOB and COUNTRY are not stored as indexes and give 0; answerOf deals with both before it
        // calls this.
        return when (type) {
            ProfileOptionType.TALL -> u.tall
            ProfileOptionType.SALARY -> u.salary
            ProfileOptionType.INTERESTED_IN -> u.interested_in
            ProfileOptionType.I_AM_HERE_TO -> u.i_am_here_to
            ProfileOptionType.RELATIONSHIP -> u.relationship
            ProfileOptionType.DRINKING -> u.drinking
            ProfileOptionType.SMOKING -> u.smoking
            ProfileOptionType.LIVING -> u.living
            ProfileOptionType.KIDS -> u.kids
            ProfileOptionType.EDUCATION -> u.education
            else -> 0
        }
    }

    /**
     * The write side of valueOf. JOB and COUNTRY fall through untouched, because chooseJob and the
     * country result set them directly.
     */
    private fun setValue(type: ProfileOptionType, value: Int) {
        val u = user!!
        when (type) {
            ProfileOptionType.TALL -> u.tall = value
            ProfileOptionType.SALARY -> u.salary = value
            ProfileOptionType.INTERESTED_IN -> u.interested_in = value
            ProfileOptionType.I_AM_HERE_TO -> u.i_am_here_to = value
            ProfileOptionType.RELATIONSHIP -> u.relationship = value
            ProfileOptionType.DRINKING -> u.drinking = value
            ProfileOptionType.SMOKING -> u.smoking = value
            ProfileOptionType.LIVING -> u.living = value
            ProfileOptionType.KIDS -> u.kids = value
            ProfileOptionType.EDUCATION -> u.education = value
            else -> {
            }
        }
    }

    /**
     * JOB shows the stored text, or the first entry of the jobs array when none is set. COUNTRY
     * shows the name, or the code when the name is empty. Every other type looks up its stored
     * index in UpdateProfileData's array for that type.
     */
    private fun answerOf(type: ProfileOptionType): String {
        val u = user!!
        if (type == ProfileOptionType.JOB) {
            return if (u.job.isEmpty()) resources.getStringArray(R.array.jobs)[0] else u.job
        }
        if (type == ProfileOptionType.COUNTRY) {
            return if (u.country.isNotEmpty()) u.country else u.country_code
        }
        // A missing array or an index outside it gives an empty answer. For example, index 7 in a
        // five-entry array gives "".
        val answer = UpdateProfileData.getValueByType(type, this)?.getOrNull(valueOf(type)) ?: ""
        if (type == ProfileOptionType.TALL) {
            // Height entries hold two variants; users in the US get the first one
            val parts = answer.split(" == ")
            // An entry without the separator is shown whole. For an entry "A == B", a country code
            // of US in any letter case gives A, and any other code gives B.
            if (parts.size > 1) {
                return if (u.country_code.toLowerCase() == "us") parts[0] else parts[1]
            }
        }
        return answer
    }

    /**
     * Replaces each row whose PQuestion has this type with a freshly built one, so the new answer
     * shows without rebuilding the list.
     */
    private fun refreshQuestion(type: ProfileOptionType) {
        for (i in 0 until adapter.itemCount) {
            val data = adapter.getData(i)
            if (data is PQuestion && data.type == type) {
                adapter.replaceData(i, questionFor(type))
            }
        }
    }

    /**
     * After showUser there is one TagModel row, and it is rebuilt from the current user.
     */
    private fun refreshTags() {
        for (i in 0 until adapter.itemCount) {
            if (adapter.getData(i) is TagModel) {
                adapter.replaceData(i, tagsOf(user!!))
            }
        }
    }

    /**
     * Country opens CountryActivity with the current code, and job opens a local dialog. Every
     * other question opens ProfilePopupActivity with its type value. A header or tag row makes the
     * as? cast give null, so the tap is ignored.
     */
    private val questionClick = object : MoreClickListener {
        override fun onItemClick(view: View, position: Int) {
            val question = adapter.getData(position) as? PQuestion ?: return
            when (question.type) {
                ProfileOptionType.COUNTRY -> {
                    val intent = Intent(this@ProfileActivity, CountryActivity::class.java)
                    intent.putExtra("COUNTRY_CODE", user!!.country_code)
                    startActivityForResult(intent, REQUEST_COUNTRY)
                }
                ProfileOptionType.JOB -> chooseJob()
                else -> {
                    val intent = Intent(this@ProfileActivity, ProfilePopupActivity::class.java)
                    // The PROFILE_TYPE extra comes back in the result and selects the field to
                    // set.
                    intent.putExtra("PROFILE_TYPE", question.type.value)
                    startActivityForResult(intent, REQUEST_PROFILE_OPTION)
                }
            }
        }
    }

    /**
     * Any tap on the tag row opens TagActivity, and its result returns under REQUEST_TAGS.
     */
    private val tagsClick = object : MoreClickListener {
        override fun onItemClick(view: View, position: Int) {
            startActivityForResult(Intent(this@ProfileActivity, TagActivity::class.java), REQUEST_TAGS)
        }
    }

    /** Jobs are stored as the chosen text. */
    private fun chooseJob() {
        val jobs = resources.getStringArray(R.array.jobs)
        AlertDialog.Builder(this)
                .setTitle(R.string.job)
                .setItems(jobs) { _, which ->
                    user!!.job = jobs[which]
                    // Only the job row is rebuilt; nothing is sent until save.
                    refreshQuestion(ProfileOptionType.JOB)
                }
                .show()
    }

    /**
     * Asks for any openable image; the result returns under the request code given.
     */
    private fun pickImage(requestCode: Int) {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "image/*"
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        startActivityForResult(intent, requestCode)
    }

    /** Copies the picked picture into the cache, for the multipart upload. */
    private fun copyToCache(uri: Uri, name: String): File {
        // The millisecond suffix gives every pick a new name, so picking an avatar twice leaves
        // two files such as avatar_<millis>.jpg.
        val file = File(cacheDir, name + "_" + System.currentTimeMillis() + ".jpg")
        // use closes both streams, even when the copy throws.
        contentResolver.openInputStream(uri)!!.use { i -> FileOutputStream(file).use { o -> i.copyTo(o) } }
        return file
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker, or one that returned no intent, changes nothing.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return
        }
        when (requestCode) {
            REQUEST_PROFILE_OPTION -> {
                // Finds the enum entry whose value equals the type sent back by
                // ProfilePopupActivity.
                val type = ProfileOptionType.values().first { it.value == data.getIntExtra("PROFILE_TYPE", -1) }
                setValue(type, data.getIntExtra("PROFILE_VALUE", -1))
                refreshQuestion(type)
            }
            REQUEST_TAGS -> {
                // A missing extra sets an empty string, and tagsOf then falls back to the tags
                // list.
                user!!.user_tags = data.getStringExtra("PROFILE_USER_TAGS") ?: ""
                refreshTags()
            }
            REQUEST_COUNTRY -> {
                user!!.country_code = data.getStringExtra("COUNTRY_CODE")!!
                user!!.country = data.getStringExtra("COUNTRY_NAME")!!
                refreshQuestion(ProfileOptionType.COUNTRY)
            }
            REQUEST_AVATAR, REQUEST_PHOTO -> {
                // A result without a content URI is ignored.
                val uri = data.data ?: return
                val isAvatar = requestCode == REQUEST_AVATAR
                val file = copyToCache(uri, if (isAvatar) "avatar" else "photo")
                if (isAvatar) {
                    avatarFile = file
                    // Shown from the cache file at once; the stored avatar URL in user stays
                    // unchanged until a save succeeds.
                    img_avatar.setImageURI(Uri.fromFile(file))
                } else {
                    photoFile = file
                    img_photo.setImageURI(Uri.fromFile(file))
                }
            }
        }
    }

    /**
     * Success needs a non-null response with error false and data present. The data then replaces
     * the session user and the stored profile, and the screen closes. Otherwise the server message
     * is shown, or the login_failed text when that message is null or empty.
     */
    override fun openActivity(user: UserAPIResponse?, type: TypeProgress) {
        hideProgress()
        val data = user?.data
        if (user != null && !user.error && data != null) {
            usersManager.updateUser(data)
            App.prefs!!.myUserProfile = data
            toast(getString(R.string.profile_saved))
            finish()
        } else {
            val message = user?.message
            toast(if (message.isNullOrEmpty()) getString(R.string.login_failed) else message)
        }
    }

    /**
     * Reuses one dialog that the user cannot cancel, so only hideProgress, called from
     * openActivity and onError, takes it away.
     */
    override fun showProgress(progress: String) {
        if (progressDialog == null) {
            progressDialog = MaterialDialog.Builder(this)
                    .title(R.string.progressing)
                    .content(R.string.wait)
                    .progress(true, 0)
                    .cancelable(false)
                    .build()
        }
        progressDialog?.show()
    }

    override fun hideProgress() {
        progressDialog?.hide()
    }

    /**
     * Shows the exception's class name and message; a null throwable only hides the dialog.
     */
    override fun onError(throwable: Throwable?) {
        hideProgress()
        if (throwable != null) {
            toast(throwable.javaClass.name + ": " + throwable.message)
        }
    }

    override fun showToast(message: String) {
        toast(message)
    }

    /**
     * Snackbar messages are shown as toasts on this screen.
     */
    override fun showSnackbar(message: String) {
        toast(message)
    }

    /**
     * This and the three callbacks below do nothing on this screen.
     */
    override fun sucessfullProgress(data: Any?, type: TypeProgress) {
    }

    override fun added(data: Any?) {
    }

    override fun removed(data: Any?) {
    }

    override fun changed(data: Any?) {
    }

    companion object {
        /**
         * The five request codes keep the pickers' results apart in onActivityResult.
         */
        const val REQUEST_PROFILE_OPTION = 201
        const val REQUEST_TAGS = 202
        const val REQUEST_COUNTRY = 203
        const val REQUEST_AVATAR = 204
        const val REQUEST_PHOTO = 205


        /** The questions answered in ProfilePopupActivity, then the job. */
        private val QUESTION_TYPES = arrayOf(
                ProfileOptionType.TALL,
                ProfileOptionType.SALARY,
                ProfileOptionType.INTERESTED_IN,
                ProfileOptionType.I_AM_HERE_TO,
                ProfileOptionType.RELATIONSHIP,
                ProfileOptionType.DRINKING,
                ProfileOptionType.SMOKING,
                ProfileOptionType.LIVING,
                ProfileOptionType.KIDS,
                ProfileOptionType.EDUCATION,
                ProfileOptionType.JOB)
    }
}
