/*
 * The fragment injects its presenter, attaches itself as the presenter's view and, when a user is
 * signed in, starts the request listener for that user's id. onCreateView builds a list with a
 * single row type. The presenter's added, changed and removed callbacks then edit the adapter
 * list, matching rows by user id. The accept and delete buttons only call the presenter, so the
 * list itself changes only through those callbacks.
 */
package com.zalletor.datingapps.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalletor.datingapps.App
import com.zalletor.datingapps.fragments.dummy.DummyContent
import com.zalletor.datingapps.model.TypeProgress
import com.zalletor.datingapps.model.session.User
import com.zalletor.datingapps.model.session.UserAPIResponse
import com.zalletor.datingapps.model.session.UserSettingEntity
import com.zalletor.datingapps.model.session.UsersManager
import com.zalletor.datingapps.presenters.LoginPresenterImpl
import com.zalletor.datingapps.teendating.LoginView
import com.zalletor.datingapps.teendating.NotificationViewHolder
import com.zalletor.datingapps.teendating.R
import com.zalletor.datingapps.utils.toast
import com.werb.library.MoreAdapter
import com.werb.library.action.MoreClickListener
import com.werb.library.link.RegisterItem
import javax.inject.Inject

/**
 * The Notifications tab: the friend requests sent to me, kept live from the requests node
 * (loginPresenter.getRequest → added / changed / removed). Each row can be accepted (the two users
 * become contacts and the request goes) or deleted.
 */
class NotificationFragment : Fragment(), LoginView {

    @Inject
    lateinit var loginPresenter: LoginPresenterImpl
    @Inject
    lateinit var usersManager: UsersManager

    /**
     * Holds the request rows as User objects; it is created once per fragment, and onCreateView
     * attaches it to each newly inflated RecyclerView.
     */
    private val adapter = MoreAdapter()
    /**
     * Read from usersManager in onCreate; when it is null, no request listener is started.
     */
    var myUser: UserSettingEntity? = null
    var recyclerView: RecyclerView? = null

    /**
     * Tells the buttons apart by the clicked view's id, so a click on any other view of the row
     * does nothing; the User is taken from the clicked adapter position.
     */
    private val requestClick = object : MoreClickListener {
        override fun onItemClick(view: View, position: Int) {
            val user = adapter.getData(position) as User
            when (view.id) {
                R.id.btn_add -> acceptRequest(user)
                R.id.btn_delete -> deleteRequest(user.id)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity!!.application as App).addSessionComponent().inject(this)
        loginPresenter.attachView(this)
        myUser = usersManager.user
        myUser?.let {
            // Requests are not returned here; they arrive later, one by one, through added,
            // changed and removed.
            loginPresenter.getRequest(it.id.toString())
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_notification, container, false)
        recyclerView = view.findViewById(R.id.recycler_view_notification)
        recyclerView?.layoutManager = LinearLayoutManager(context)
        adapter.userSoleRegister()
        adapter.register(
            RegisterItem(R.layout.item_view_contact_notification, NotificationViewHolder::class.java, requestClick)
        )
        adapter.renderWithAnimation()
        adapter.attachTo(recyclerView!!)
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching happens in onDestroy, matching the attach in onCreate, so callbacks can still
        // arrive while no view exists; they only touch the adapter.
        loginPresenter.onDestroy()
    }

    fun deleteRequest(userId: String) {
        loginPresenter.deleteRequest(myUser!!.id.toString(), userId)
    }

    // As NotificationActivity: adding someone whose request is pending accepts it and removes the request.
    fun acceptRequest(user: User) {
        loginPresenter.addUpdateContact(
            myUser!!.id.toString(), user.id, myUser!!.fullName, user.firstName + " " + user.lastName, user.deviceToken, ""
        )
    }

    /**
     * Linear scan that skips entries which are not User; for example, with rows [A, B] and id B it
     * returns 1, and for an unknown id it returns -1.
     */
    private fun indexOfUser(userId: String): Int {
        for ((index: Int, value: Any) in adapter.list.withIndex()) {
            if (value is User && value.id == userId) {
                return index
            }
        }
        return -1
    }

    override fun added(data: Any?) {
        // Payloads that are not a User are ignored; a row with the same id is replaced in place,
        // so a repeated event never adds a second row for one user.
        val addUser = data as? User ?: return
        val index = indexOfUser(addUser.id)
        if (index >= 0) {
            adapter.replaceData(index, addUser)
        } else {
            adapter.loadData(addUser)
        }
    }

    /**
     * A removal for an id that is not in the list does nothing.
     */
    override fun removed(data: Any?) {
        val deleteUser = data as? User ?: return
        val index = indexOfUser(deleteUser.id)
        if (index >= 0) {
            adapter.removeData(index)
        }
    }

    /**
     * A change for a user who is not shown yet adds that user, through the same insert-or-replace
     * as added.
     */
    override fun changed(data: Any?) {
        added(data)
    }

    override fun sucessfullProgress(data: Any?, type: TypeProgress) {
    }

    // The live request list never completes, so there is no progress to show for it.
    override fun showProgress(progress: String) {
    }

    override fun hideProgress() {
    }

    /**
     * A null throwable shows nothing; otherwise the toast reads as the class name, a colon and the
     * message, for example "java.io.IOException: timeout".
     */
    override fun onError(throwable: Throwable?) {
        if (throwable != null) {
            activity?.toast(throwable.javaClass.name + ": " + throwable.message)
        }
    }

    override fun showToast(message: String) {
        activity?.toast(message)
    }

    override fun showSnackbar(message: String) {
    }

    override fun openActivity(user: UserAPIResponse?, type: TypeProgress) {
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    interface OnListFragmentInteractionListener {
        fun onListFragmentInteraction(item: DummyContent.DummyItem)
    }

    companion object {
        /**
         * columnCount is not used; a plain instance is returned.
         */
        @JvmStatic
        fun newInstance(columnCount: Int) = NotificationFragment()
    }
}
