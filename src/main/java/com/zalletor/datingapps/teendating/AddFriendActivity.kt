/*
 * Screen for sending a contact request with a short message to another user. It takes the target
 * UserEntity from the launching intent and the signed-in user from UsersManager, shows the
 * target's name and photo, and counts down the 25-character message allowance. The add button
 * hands both ids and names, the target's device token and the message to the presenter's
 * addUpdateContact. When the presenter reports success, the activity returns RESULT_OK with a
 * SENT_REQUEST extra and closes.
 */
package com.zalletor.datingapps.teendating

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher

import androidx.appcompat.app.AppCompatActivity

import com.zalletor.datingapps.App
import com.zalletor.datingapps.model.TypeProgress
import com.zalletor.datingapps.model.session.UserAPIResponse
import com.zalletor.datingapps.model.session.UserEntity
import com.zalletor.datingapps.model.session.UserSettingEntity
import com.zalletor.datingapps.model.session.UsersManager
import com.zalletor.datingapps.presenters.LoginPresenterImpl
import com.zalletor.datingapps.utils.toast
import kotlinx.android.synthetic.main.activity_add_friend.*

import javax.inject.Inject

class AddFriendActivity : AppCompatActivity(), LoginView {
    var user : UserEntity? = null
    var myUser : UserSettingEntity? = null

    @Inject
    lateinit var usersManager: UsersManager

    @Inject
    lateinit var loginPresenter: LoginPresenterImpl
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_friend)
        (application as App).addSessionComponent().inject(this)
        loginPresenter.attachView(this)
        // Throws if the intent has no extras, or if USER_ENTITY is missing or is not a UserEntity,
        // so every caller must supply it.
        user = intent.extras!!.get("USER_ENTITY") as UserEntity
        myUser = usersManager.user
        loadData()

        txt_message.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Remaining characters out of the 25 allowed
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Example: after 7 characters are typed, the counter reads 18/25.
                tv_count_text.text = (25 - txt_message.text.length).toString() + "/25"
            }
        })

        btn_add.setOnClickListener {
            // The !! operators make this throw if usersManager had no signed-in user.
            loginPresenter.addUpdateContact(myUser!!.id.toString(), user!!.id.toString(), myUser!!.fullName, user!!.fullName, user!!.device_token, txt_message.text.toString())
        }


    }

    fun loadData() {
         if (user == null) return
         txt_full_name.text =  user!!.fullName
        val gender = user!!.gender
        val avatar = user!!.avatar
        if (avatar != null && avatar.length != 0) {
            avatarPhoto.setImageURI(avatar)
        } else {
            // Reached only when avatar is null or empty; the photo is shown only if it is a
            // non-empty string.
            if (user!!.photo != null && user!!.photo.length != 0) {
                avatarPhoto.setImageURI(user!!.photo)
            }
        }


    }

    override fun onError(throwable: Throwable?) {
        if (throwable != null) {
            // Example toast: java.io.IOException: timeout; a null throwable shows nothing.
            toast("${throwable.javaClass.name}: ${throwable.message}")
        }
    }

    override fun showSnackbar(message: String) {
    }

    override fun showToast(message: String) {
        toast(message)
    }

    override fun showProgress(progress: String) {
    }

    override fun hideProgress() {
    }

    override fun openActivity(user: UserAPIResponse?, type: TypeProgress) {
        System.out.print("openActivity")
    }

    override fun added(item: Any?) {
    }

    override fun changed(item: Any?) {
    }

    override fun removed(item: Any?) {
    }

    override fun sucessfullProgress(data: Any?, type: TypeProgress) {
        System.out.print("sucessfullProgress")
        // Reuses the launching intent, so the caller gets its original extras back along with
        // SENT_REQUEST.
        val returnIntent = intent
        returnIntent.putExtra("SENT_REQUEST", "SENT_REQUEST")
        setResult(RESULT_OK,returnIntent)
        finish()
    }
}
