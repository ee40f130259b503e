/*
 * Lists incoming contact requests for the signed-in user and lets them accept or delete each one.
 * After injection, onCreate attaches itself to the presenter, sets up the adapter and asks for the
 * user's requests. The presenter then pushes rows back through added, removed and changed. Button
 * taps on a row reach NotificationClickListener, which calls acceptRequest or deleteRequest.
 */
package com.zalletor.datingapps.teendating

import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager

import com.zalletor.datingapps.App
import com.zalletor.datingapps.model.TypeProgress
import com.zalletor.datingapps.model.session.User
import com.zalletor.datingapps.model.session.UserAPIResponse
import com.zalletor.datingapps.model.session.UserSettingEntity
import com.zalletor.datingapps.model.session.UsersManager
import com.zalletor.datingapps.presenters.LoginPresenterImpl
import com.werb.library.MoreAdapter
import com.werb.library.link.RegisterItem

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_notification.*

class NotificationActivity : AppCompatActivity(), LoginView {
    @Inject
    lateinit var loginPresenter: LoginPresenterImpl
    @Inject
    lateinit var usersManager: UsersManager

    // Public so NotificationClickListener can fetch the User at a tapped position.
    val adapter = MoreAdapter()
    private val oneClick: NotificationClickListener = NotificationClickListener()
    // Read from usersManager in onCreate; when it is null, no requests are loaded.
    var myUser: UserSettingEntity? = null

    override fun showSnackbar(message: String) {

    }

    override fun showToast(message: String) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification)
        (application as App).addSessionComponent().inject(this)
        loginPresenter.attachView(this)
        myUser = usersManager.user
        recycler_view_request.layoutManager = LinearLayoutManager(this)
        adapter.userSoleRegister()
        adapter.register(
            RegisterItem(R.layout.item_view_contact_notification, NotificationViewHolder::class.java, oneClick)
        )
        adapter.renderWithAnimation()

        recycler_view_request.let { adapter.attachTo(it) }


        myUser?.let {
            loginPresenter.getRequest(it.id.toString())
        }
        btn_close.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }

        })
        (findViewById<View>(R.id.toolbar) as Toolbar).setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Handle navigation icon press
                onBackPressed()
            }
        })
    }

    fun deleteRequest(userId: String) {
        // Throws if myUser is null; the signed-in user's id goes first and the other user's id
        // second.
        loginPresenter.deleteRequest(myUser!!.id.toString(), userId)
    }

    fun acceptRequest(user: User) {
        // The contact name joins first and last name with a space, so Ann and Lee give "Ann Lee".
        loginPresenter.addUpdateContact(
            myUser!!.id.toString(), user.id, myUser!!.fullName, user.firstName + " " + user.lastName,user.deviceToken,""
            )
    }



    override fun added(data: Any?) {
        // Any payload that is not a User makes this cast throw.
        val addUser = data as User
        adapter.loadData(addUser)

    }

    override fun removed(data: Any?) {
        val deleteUser = data as User
        // Loops over a copy so removing rows from the adapter mid-loop cannot break the iteration;
        // every row with a matching id is removed.
        for (value: Any in adapter.list.toList()) {
            val user = value as User
            if (user.id == deleteUser.id) {
                adapter.removeData(user)
            }
        }
    }

    override fun changed(data: Any?) {
        val changeUser = data as User
        // Iterating the live list works here because replacing by index keeps the list size
        // unchanged.
        for ((index: Int, value: Any) in adapter.list.withIndex()) {
            val user = value as User
            if (user.id == changeUser.id) {
                adapter.replaceData(index, changeUser)
            }
        }

    }

    override fun openActivity(user: UserAPIResponse?, type: TypeProgress) {

    }

    override fun showProgress(progress: String) {

    }

    override fun hideProgress() {

    }

    override fun onError(throwable: Throwable?) {

    }

    override fun sucessfullProgress(data: Any?, type: TypeProgress) {

    }
}
