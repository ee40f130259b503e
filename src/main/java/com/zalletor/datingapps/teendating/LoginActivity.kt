/*
 * onCreate injects the presenter, attaches itself as the presenter's view, shows the sign-in mode
 * and starts a location lookup alongside. Sign-in checks the form and calls the presenter.
 * Registration checks more fields and waits for PrivacyActivity's OK result before calling the
 * presenter. Results arrive in openActivity and failures in onError. The location lookup reports
 * through the same callbacks, so isRequestRunning tells an account request apart from it; a found
 * location is copied into usersManager.
 */
package com.zalletor.datingapps.teendating

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.zalletor.datingapps.App
import com.zalletor.datingapps.model.TypeProgress
import com.zalletor.datingapps.model.session.LocationEntity
import com.zalletor.datingapps.model.session.UserAPIResponse
import com.zalletor.datingapps.model.session.UserSettingEntity
import com.zalletor.datingapps.model.session.UsersManager
import com.zalletor.datingapps.presenters.LoginPresenterImpl
import com.zalletor.datingapps.teendating.Profile.UpdateProfileActivity
import com.zalletor.datingapps.utils.toast
import kotlinx.android.synthetic.main.activity_login.*
import javax.inject.Inject

/**
 * Sign in with e-mail and password, or create an account (first name, last name, e-mail, password,
 * gender) once the privacy policy is accepted in PrivacyActivity. The signed-in user is stored in
 * UsersManager and App.prefs; a new or not yet completed profile goes through UpdateProfileActivity,
 * everybody else to TabbarActivity.
 */
class LoginActivity : AppCompatActivity(), LoginView {

    @Inject
    lateinit var loginPresenter: LoginPresenterImpl

    @Inject
    lateinit var usersManager: UsersManager

    /**
     * False shows the sign-in form and true the registration fields; txt_switch_mode toggles it.
     */
    var isRegisterMode = false
    // True while a sign-in or registration waits for the backend
    private var isRequestRunning = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (application as App).addSessionComponent().inject(this)

        setContentView(R.layout.activity_login)
        loginPresenter.attachView(this)

        showMode()

        btn_sign_in.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                signIn()
            }
        })

        btn_register.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                register()
            }
        })

        txt_switch_mode.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                isRegisterMode = !isRegisterMode
                showMode()
            }
        })

        // The position (from the IP address) goes into the profile during the onboarding
        loginPresenter.getCurrentLocation()
    }

    override fun onDestroy() {
        super.onDestroy()
        loginPresenter.onDestroy()
    }

    /**
     * Switching modes also clears any shown error, so a message from one form does not stay on the
     * other.
     */
    private fun showMode() {
        hideError()
        if (isRegisterMode) {
            layout_register_fields.visibility = View.VISIBLE
            btn_register.visibility = View.VISIBLE
            btn_sign_in.visibility = View.GONE
            txt_login_title.setText(R.string.login_register)
            txt_switch_mode.setText(R.string.login_go_sign_in)
        } else {
            layout_register_fields.visibility = View.GONE
            btn_register.visibility = View.GONE
            btn_sign_in.visibility = View.VISIBLE
            txt_login_title.setText(R.string.login_sign_in)
            txt_switch_mode.setText(R.string.login_go_register)
        }
    }

    /**
     * The e-mail is trimmed, but the password is sent exactly as typed, so spaces in it count.
     */
    fun signIn() {
        if (!checkEmailAndPassword()) {
            return
        }
        hideError()
        // Set before the call, so that progress and error callbacks from the presenter are taken
        // as belonging to this request.
        isRequestRunning = true
        loginPresenter.signIn(edt_email.text.toString().trim(), edt_password.text.toString())
    }

    /** Checks the form, then shows the privacy policy; the account is created when it is accepted. */
    fun register() {
        // Only the first name is required; the last name may be empty.
        if (edt_first_name.text.toString().trim().isEmpty()) {
            showError(getString(R.string.login_error_first_name))
            return
        }
        if (!checkEmailAndPassword()) {
            return
        }
        // The checks run in the order first name, e-mail and password, then gender, and only the
        // first failure is shown.
        if (selectedGender() < 0) {
            showError(getString(R.string.login_error_gender))
            return
        }
        hideError()
        // Nothing is sent yet; the field values are read again when PrivacyActivity returns.
        startActivityForResult(Intent(this, PrivacyActivity::class.java), REQUEST_PRIVACY)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes are ignored; any result other than OK, including leaving with back,
        // shows the privacy error.
        if (requestCode == REQUEST_PRIVACY) {
            if (resultCode == Activity.RESULT_OK) {
                isRequestRunning = true
                // The gender is 0 or 1 here, since register already stopped on -1.
                loginPresenter.register(
                    edt_first_name.text.toString().trim(),
                    edt_last_name.text.toString().trim(),
                    edt_email.text.toString().trim(),
                    edt_password.text.toString(),
                    selectedGender()
                )
            } else {
                showError(getString(R.string.login_error_privacy))
            }
        }
    }

    /** 0 female, 1 male, -1 none chosen. */
    private fun selectedGender(): Int {
        // Depends on the radio button ids, so a newly added option falls to -1 and blocks
        // registration.
        return when (rg_gender.checkedRadioButtonId) {
            R.id.rb_female -> 0
            R.id.rb_male -> 1
            else -> -1
        }
    }

    private fun checkEmailAndPassword(): Boolean {
        val email = edt_email.text.toString().trim()
        // matches needs the whole string to fit the pattern, so "a@b" passes, while "a b@c" and
        // "a@b@c" fail.
        if (!EMAIL_PATTERN.matches(email)) {
            showError(getString(R.string.login_error_email))
            return false
        }
        // Only emptiness is checked, so a password of spaces passes.
        if (edt_password.text.toString().isEmpty()) {
            showError(getString(R.string.login_error_password))
            return false
        }
        return true
    }

    private fun showError(message: String) {
        txt_error.text = message
        txt_error.visibility = View.VISIBLE
    }

    private fun hideError() {
        txt_error.text = ""
        txt_error.visibility = View.GONE
    }

    /** Routes a signed-in user: onboarding for a new or incomplete profile, otherwise the tabs. */
    private fun openNextScreen(user: UserSettingEntity, isNewUser: Boolean) {
        // A new user goes to onboarding even when is_updated is set; finish keeps back from
        // returning to this screen.
        if (isNewUser || user.is_updated == 0) {
            startActivity(Intent(this, UpdateProfileActivity::class.java))
        } else {
            startActivity(Intent(this, TabbarActivity::class.java))
        }
        finish()
    }

    override fun openActivity(user: UserAPIResponse?, type: TypeProgress) {
        // The flag is cleared first, because hideProgress returns early while it is still set.
        isRequestRunning = false
        hideProgress()
        if (user == null) {
            showError(getString(R.string.login_failed))
            return
        }
        val data = user.data
        // Both conditions are needed; for example, error false with null data goes to the else
        // branch and shows the server message or the generic failure.
        if (!user.error && data != null) {
            if (type == TypeProgress.REGISTER) {
                toast(LoginPresenterImpl.COMPLETED_REGISTRATION)
            }
            // The user is stored in both places before navigating, so the next screen can read it.
            usersManager.updateUser(data)
            App.prefs!!.myUserProfile = data
            openNextScreen(data, user.new_user)
        } else {
            val message = if (user.message.isNotEmpty()) user.message else getString(R.string.login_failed)
            showError(message)
        }
    }

    override fun sucessfullProgress(data: Any?, type: TypeProgress) {
        // Only the location result is handled here; other types, and data that is not a
        // LocationEntity, are ignored.
        if (type == TypeProgress.GET_CURRENT_LOCATION) {
            (data as? LocationEntity)?.apply {
                usersManager.lat = latitude
                usersManager.lng = longitude
            }
        }
    }

    /**
     * Both buttons are disabled so no second request can start; the progress text is not shown.
     */
    override fun showProgress(progress: String) {
        progress_bar.visibility = View.VISIBLE
        btn_sign_in.isEnabled = false
        btn_register.isEnabled = false
    }

    override fun hideProgress() {
        // The location lookup may end while a sign-in is still running
        if (isRequestRunning) {
            return
        }
        progress_bar.visibility = View.GONE
        btn_sign_in.isEnabled = true
        btn_register.isEnabled = true
    }

    override fun onError(throwable: Throwable?) {
        if (!isRequestRunning) {
            // Only the background location lookup failed: sign-in works without it
            return
        }
        // Cleared before hideProgress for the same reason as in openActivity.
        isRequestRunning = false
        hideProgress()
        // A null throwable or message falls back to the generic failure text.
        val message = throwable?.message ?: getString(R.string.login_failed)
        showError(message)
    }

    override fun showSnackbar(message: String) {
        // Snackbar messages appear in the same inline error text as the form errors.
        showError(message)
    }

    override fun showToast(message: String) {
        toast(message)
    }

    override fun added(data: Any?) {
    }

    override fun removed(data: Any?) {
    }

    override fun changed(data: Any?) {
    }

    companion object {
        /**
         * Passed to startActivityForResult for PrivacyActivity and matched in onActivityResult.
         */
        const val REQUEST_PRIVACY = 700
        // The backend's own check: something@something, no spaces
        private val EMAIL_PATTERN = Regex("[^@\\s]+@[^@\\s]+")
    }
}
