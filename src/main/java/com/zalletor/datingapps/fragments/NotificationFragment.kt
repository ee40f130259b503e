package com.zalletor.datingapps.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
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
 * become contacts, then the request is removed) or deleted.
 */
class NotificationFragment : Fragment(), LoginView {

    @Inject
    lateinit var loginPresenter: LoginPresenterImpl
    @Inject
    lateinit var usersManager: UsersManager

    private var columnCount = 1

    private var listener: OnListFragmentInteractionListener? = null

    private val adapter = MoreAdapter()
    var myUser: UserSettingEntity? = null
    var recyclerView: RecyclerView? = null
    var txtEmpty: TextView? = null

    // Ids of the requests accepted whose contact write has not been confirmed yet; their requests
    // are deleted once acceptContact reports ACCEPT_REQUEST.
    private val acceptedRequests = LinkedHashSet<String>()

    private val requestClick = object : MoreClickListener {
        override fun onItemClick(view: View, position: Int) {
            if (position < 0 || position >= adapter.list.size) return
            val user = adapter.getData(position) as? User ?: return
            when (view.id) {
                R.id.btn_add -> acceptRequest(user)
                R.id.btn_delete -> deleteRequest(user.id)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            columnCount = it.getInt(ARG_COLUMN_COUNT)
        }
        (activity!!.application as App).addSessionComponent().inject(this)
        loginPresenter.attachView(this)
        myUser = usersManager.user
        myUser?.let {
            loginPresenter.getRequest(it.id.toString())
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_notification, container, false)
        recyclerView = view.findViewById(R.id.recycler_view_notification)
        txtEmpty = view.findViewById(R.id.txt_notification_empty)

        recyclerView?.layoutManager = when {
            columnCount <= 1 -> LinearLayoutManager(context)
            else -> GridLayoutManager(context, columnCount)
        }
        adapter.userSoleRegister()
        adapter.register(
            RegisterItem(R.layout.item_view_contact_notification, NotificationViewHolder::class.java, requestClick)
        )
        adapter.renderWithAnimation()
        adapter.attachTo(recyclerView!!)
        updateEmptyView()
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        loginPresenter.onDestroy()
    }

    fun deleteRequest(userId: String) {
        val me = myUser ?: return
        loginPresenter.deleteRequest(me.id.toString(), userId)
    }

    fun acceptRequest(user: User) {
        val me = myUser ?: return
        if (!acceptedRequests.add(user.id)) return
        loginPresenter.acceptContact(
            me.id.toString(), user.id, me.fullName, user.firstName + " " + user.lastName, user.deviceToken
        )
    }

    private fun indexOfUser(userId: String): Int {
        for ((index: Int, value: Any) in adapter.list.withIndex()) {
            if (value is User && value.id == userId) {
                return index
            }
        }
        return -1
    }

    private fun updateEmptyView() {
        txtEmpty?.visibility = if (adapter.itemCount == 0) View.VISIBLE else View.GONE
    }

    override fun added(data: Any?) {
        val addUser = data as? User ?: return
        val index = indexOfUser(addUser.id)
        if (index >= 0) {
            adapter.replaceData(index, addUser)
        } else {
            adapter.loadData(addUser)
        }
        updateEmptyView()
    }

    override fun removed(data: Any?) {
        val deleteUser = data as? User ?: return
        val index = indexOfUser(deleteUser.id)
        if (index >= 0) {
            adapter.removeData(index)
        }
        updateEmptyView()
    }

    override fun changed(data: Any?) {
        val changeUser = data as? User ?: return
        val index = indexOfUser(changeUser.id)
        if (index >= 0) {
            adapter.replaceData(index, changeUser)
        } else {
            adapter.loadData(changeUser)
        }
        updateEmptyView()
    }

    override fun sucessfullProgress(data: Any?, type: TypeProgress) {
        if (type == TypeProgress.ACCEPT_REQUEST) {
            val me = myUser ?: return
            // The contact is written on both sides: the request itself can go.
            for (userId in acceptedRequests) {
                loginPresenter.deleteRequest(me.id.toString(), userId)
            }
            acceptedRequests.clear()
        }
    }

    // The live request list never completes, so there is no progress to show for it.
    override fun showProgress(progress: String) {
    }

    override fun hideProgress() {
    }

    override fun onError(throwable: Throwable?) {
        // A failed acceptance keeps its request, so that it can be accepted again.
        acceptedRequests.clear()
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

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnListFragmentInteractionListener) {
            listener = context
        } else {
            throw RuntimeException(context.toString() + " must implement OnListFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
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

        const val ARG_COLUMN_COUNT = "column-count"

        @JvmStatic
        fun newInstance(columnCount: Int) =
            NotificationFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_COLUMN_COUNT, columnCount)
                }
            }
    }
}
