/*
 * Shows the signed-in user's blocked contacts in a list and lets each one be unblocked. After
 * injection, it attaches itself to the presenter and asks for the current user's blocked users. It
 * then receives list updates through the added, removed and changed callbacks, each carrying a
 * User matched by id. A row's unlock button calls back into unlock, which sends the request
 * through the presenter again.
 */
package com.zalletor.datingapps.teendating

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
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
import kotlinx.android.synthetic.main.activity_blocked_contacts.*
import javax.inject.Inject

class BlockedContactsActivity : AppCompatActivity(), LoginView {

    @Inject
    lateinit var usersManager: UsersManager

    private val adapter = MoreAdapter()
    var myUser : UserSettingEntity? = null


    @Inject
    lateinit var loginPresenter: LoginPresenterImpl

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_blocked_contacts)

        // Inject session dependencies
        val sessionComponent = (application as App).addSessionComponent()
        // This must run before usersManager or loginPresenter is read below. Both are lateinit and
        // throw if read before injection.
        sessionComponent.inject(this)

        // Attaching before any request lets the presenter deliver its callbacks to this activity.
        loginPresenter.attachView(this)

       myUser =  usersManager.user

        recycler_view_request.layoutManager = LinearLayoutManager(this)

        adapter.userSoleRegister()
        adapter.register(RegisterItem(R.layout.item_view_blocked_user, BlockedUserViewHolder::class.java))
        adapter.renderWithAnimation()
        adapter.attachTo(recycler_view_request)

        // With no session user, no request is made and the list stays empty.
        if(myUser != null){
            loginPresenter.getBlockedUsers("${myUser!!.id}")
        }
        setupActionBar()
    }



    private fun setupActionBar() {
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
    }


    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if(item!!.itemId == android.R.id.home ){
            finish()
            return true
        }else {
            return super.onOptionsItemSelected(item)
        }
    }

    /**
     * Called by each row's unlock button with that row's user id. myUser must be set, because the
     * non-null assertion throws otherwise.
     */
    fun unlock(contactId: String){
        loginPresenter.blockContact("${myUser!!.id}", contactId, false)
    }

    /**
     * This callback and the progress, error and message callbacks below are empty, so nothing is
     * shown for them on this screen.
     */
    override fun openActivity(user: UserAPIResponse?, type: TypeProgress) {
    }

    override fun showProgress(progress: String) {
    }

    override fun onError(throwable: Throwable?) {
    }

    override fun showSnackbar(message: String) {
    }

    override fun showToast(message: String) {

    }

    override fun hideProgress() {
    }

    override fun sucessfullProgress(data: Any?, type: TypeProgress) {

    }

    /**
     * Appends one row. data must be a User, or the cast throws.
     */
    override fun added(data: Any?) {
        val user = data as User
        adapter.loadData(user)
    }

    override fun removed(data: Any?) {
        val user = data as User
        // Walks a copy of the adapter list because removeData changes the live list during the
        // loop. Every row with the same id is removed.
        for (data in adapter.list.toList()){
            val contactData = data as User
            if(contactData.id == user.id){
                adapter.removeData(contactData)
            }
        }
    }

    override fun changed(data: Any?) {
        val user = data as User
        // Rows are replaced in place at their index without changing the list size, so the live
        // list can be walked directly.
        for ((i, data) in adapter.list.withIndex()){
            val contactData = data as User
            if(contactData.id == user.id ){
                adapter.replaceData(i, user)
            }
        }
    }
}
