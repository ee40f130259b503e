/*
 * Shows the signed-in user's contacts in a scrolling list and turns taps on them into chat
 * openings or contact deletions. onCreate injects the dependencies, reads the session user,
 * attaches this fragment to the conversations presenter and asks it for contacts, while
 * onCreateView builds the list and its adapter. The presenter then calls back through
 * addConversation, changeConversation and removeConversation, which keep the adapter's list of
 * User items in step by matching on id. A tap stores the chosen contact and asks the presenter for
 * a conversation channel. When the presenter answers through openChatActivity with a conversation
 * id, ChatActivity is started for that stored contact.
 */
package com.zalletor.datingapps.fragments

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.afollestad.materialdialogs.MaterialDialog
import com.baoyz.actionsheet.ActionSheet
import com.google.firebase.database.FirebaseDatabase
import com.zalletor.datingapps.App
import com.zalletor.datingapps.db.DBContact
import com.zalletor.datingapps.db.DBMessage
import com.zalletor.datingapps.model.TypeProgress
import com.zalletor.datingapps.model.session.User
import com.zalletor.datingapps.model.session.UserSettingEntity
import com.zalletor.datingapps.model.session.UsersManager
import com.zalletor.datingapps.presenters.DBPresenter
import com.zalletor.datingapps.presenters.DBPresenterImpl
import com.zalletor.datingapps.presenters.conversations.ConversationsPresenterImpl
import com.zalletor.datingapps.repositories.session.datasource.SessionDataSourceImpl
import com.zalletor.datingapps.teendating.ChatActivity
import com.zalletor.datingapps.teendating.ConversationsView
import com.zalletor.datingapps.teendating.R
import com.zalletor.datingapps.teendating.TabbarActivity
import com.zalletor.datingapps.utils.toast
import com.rus.chat.utils.showSnackBar
import com.wang.avi.AVLoadingIndicatorView
import com.werb.library.MoreAdapter
import com.werb.library.action.MoreClickListener
import com.werb.library.link.RegisterItem
import javax.inject.Inject

class ContactsFragment : Fragment(), ConversationsView, DBPresenter{
    /**
     * Each database row is turned into a User, with fixed values for the fields the row does not
     * supply, and inserted at index 0. The list therefore ends up reversed: tasks [A, B] gives [B,
     * A].
     */
    override fun showContacts(tasks: List<DBContact>) {
        for (item in tasks){
            val tempUser = User(
                item.contact_id.toString(),
                item.avatar,
                "",
                "",
                item.email,
                item.firstName,
                item.lastName,
                false,
                1,
                item.lastOnline,
                item.status
            )
            adapter.loadData(0,tempUser)
        }
    }
    override fun showMessages(tasks: List<DBMessage>) {

    }

    val EXTRA_CONTACT = "CONTACT"
    override fun messageAddedAt(position: Int) {

    }

    override fun scrollTo(position: Int) {

    }

    override fun setConversations(conversationEntities: MutableList<com.zalletor.datingapps.model.conversation.ConversationModel>) {

    }

    private var mParam1: String? = null
    private var mParam2: String? = null
    /**
     * Set by a tap in oneClick and read later in openChatActivity, so it remembers which contact
     * the pending conversation request was made for.
     */
    var contact : User? = null
    /**
     * Shared by every list callback. Its list is expected to hold only User items, because the
     * lookups by id cast each item to User.
     */
    private val adapter = MoreAdapter()
    private var mListener: OnFragmentInteractionListener? = null

    var gridView : RecyclerView? = null
    var swipeRefresh : SwipeRefreshLayout? = null
    var loadingIndicatorView : AVLoadingIndicatorView? = null

    /**
     * These three fields are filled by the inject calls in onCreate and must not be read before
     * those calls run.
     */
    @Inject lateinit var usersManager: UsersManager
    @Inject lateinit var conversationsPresenter: ConversationsPresenterImpl
    @Inject lateinit var presenter: DBPresenterImpl

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            mParam1 = arguments!!.getString(ARG_PARAM1)
            mParam2 = arguments!!.getString(ARG_PARAM2)
        }

        (activity!!.application as App).addSessionComponent().inject(this)

        // This read must come after the session component injection, because usersManager is only
        // set by that call.
        user = usersManager.user

        (activity!!.application as App).addConversationsComponent().inject(this)

        // Contacts are only requested when a session user exists. Without one, the list stays
        // empty.
        presenter.onCreate(this)
        if (user != null) {
            conversationsPresenter.attachView(this)
            conversationsPresenter.getContacts(user!!.id.toString())
        }

    }

    override fun onDestroy() {
        super.onDestroy()
    }



    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_contacts, container, false)
        createUI(view)
        return view
    }

    private fun createUI(it: View){
        // The view lookups are nullable, but later code uses gridView and swipeRefresh with !!, so
        // the layout has to contain these ids.
        gridView = it.findViewById(R.id.recycler_view_contacts) as RecyclerView?
        val mLayoutManager = LinearLayoutManager(activity)
        swipeRefresh = it.findViewById(R.id.swipe_refresh) as SwipeRefreshLayout?
        loadingIndicatorView = it.findViewById(R.id.avi) as AVLoadingIndicatorView?
        gridView?.layoutManager = mLayoutManager
        // Registering the item layout with oneClick is what links row taps and long-presses to the
        // contact actions below.
        adapter.register(RegisterItem(R.layout.item_contact, ContactViewHolder::class.java, oneClick))
        adapter.renderWithAnimation().startAnimPosition(1).attachTo(gridView!!)
        swipeRefresh?.setOnRefreshListener{
            // A pull-to-refresh only fetches again when the list is empty. When the list has
            // items, the spinner is simply stopped and no data is reloaded.
            if (adapter.list.size== 0) {
                adapter.removeAllData()
                conversationsPresenter.getContacts(user!!.id.toString())
            }
            else swipeRefresh!!.isRefreshing = false
        }

    }

    /**
     * Holds the signed-in user's session settings, or null without a session. The click, refresh
     * and menu handlers dereference it with !!.
     */
    var user: UserSettingEntity? = null

    fun onButtonPressed(uri: Uri) {
        if (mListener != null) {
            mListener!!.onFragmentInteraction(uri)
        }
    }

    /**
     * The host must implement OnFragmentInteractionListener, or attaching this fragment throws.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnFragmentInteractionListener) {
            mListener = context
        } else {
            throw RuntimeException(context.toString() + " must implement OnFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        mListener = null
    }

    /**
     * Inserts the new contact before the first item that has an older lastOnline, so a list sorted
     * newest-first stays sorted. With lastOnline values [90, 50, 10], a new contact with 60 goes
     * to index 1, giving [90, 60, 50, 10]. One with 5 matches nothing and is appended at the end.
     */
    override fun addConversation(data: Any?) {
        hideProgress()
        if (data is User){
            var i = 0
            for (item in adapter.list){
                if (item is User &&
                    item.lastOnline < data.lastOnline){
                    adapter.loadData(i,data)
                    return
                }
                i++
            }
            adapter.loadData(data)
        }
    }

    /**
     * Finds the index of the contact with the same id. When the loop finds no match, i ends at the
     * list size and is turned into -1, so nothing is replaced. For example, 3 items with no match
     * gives i = 3, then -1.
     */
    override fun changeConversation(data: Any?) {
        if (data is User){
            var i = 0
            for (item in adapter.list){
                if ((item as User).id == data.id){
                    break
                }
                i++
            }
            // no matching contact found
            if (i == adapter.list.size) i = -1
            if (i >= 0) adapter.replaceData(i,data)
        }
    }

    /**
     * Uses the same id search as changeConversation. A contact that is not in the list leaves the
     * list unchanged.
     */
    override fun removeConversation(data: Any?) {
        if (data is User){
            var i = 0
            for (item in adapter.list){
                if ((item as User).id == data.id){
                    break
                }
                i++

            }
            // no matching contact found
            if (i == adapter.list.size) i = -1
            if (i >= 0) adapter.removeData(i)
        }
    }



    /**
     * A tap does not open the chat directly. It records the contact and asks the presenter to
     * check for or create a channel between the two ids, and the chat opens later in
     * openChatActivity. A long-press returns true so the press is consumed after showing the menu.
     */
    private val oneClick = object : MoreClickListener {
        override fun onItemClick(view: View, position: Int) {
            contact = adapter.getData(position) as User
            conversationsPresenter.checkAndCreateConversationChanel(user!!.id.toString(), contact!!.id)
        }
        override fun onItemLongClick(view: View, position: Int): Boolean {
            val contact = adapter.getData(position) as User
            showMenu(contact)
            return true
        }
    }

    /**
     * Only a String conversation id is acted on. The chat opens only if a contact was tapped and
     * its isUpdatesd is above 0, and the contact and id are passed to ChatActivity as extras.
     */
    override fun openChatActivity(data: Any?) {
        if (data is String){
            if (contact != null && contact!!.isUpdatesd > 0) {
                val intent = Intent(activity!!, ChatActivity::class.java)
                intent.putExtra("USER_CONTACT", contact)
                intent.putExtra("CONVERSATION_ID", data)
                startActivity(intent)
                if (activity is TabbarActivity) {
                    (activity as TabbarActivity).showAds()
                }
            }
        }
    }

    override fun showCreateConversationFragment() {

    }

    /**
     * Built on first access from the host activity, so it can only be used while the fragment is
     * attached.
     */
    private val progressDialog by lazy {
        MaterialDialog.Builder(activity!!)
            .title(R.string.conversations_loading)
            .content(R.string.wait)
            .progress(true, 0).build()
    }
    /**
     * Every success, whatever its type, only stops the pull-to-refresh spinner.
     */
    override fun sucessfullProgress(data: Any?, type: TypeProgress) {
        swipeRefresh?.isRefreshing = false
    }

    override fun showProgress() {
        loadingIndicatorView?.show()
    }

    override fun hideProgress() {
        swipeRefresh?.isRefreshing = false
        loadingIndicatorView?.hide()
    }

    /**
     * The error message, which may be null, is shown in a snackbar anchored to the list.
     */
    override fun onError(throwable: Throwable?) {
        swipeRefresh?.isRefreshing = false
        hideProgress()
        gridView!!.showSnackBar(throwable?.message)
    }

    override fun showToast(message: String) {
        activity!!.toast(message)
    }
    override fun showSnackbar(message: String) {
        gridView!!.showSnackBar(message)
    }

    /**
     * The sheet offers a single extra button at index 0. Pressing it removes the contact link in
     * both directions in Firebase: kContacts/user/contact and kContacts/contact/user.
     */
    fun showMenu(contact: User){
        ActionSheet.createBuilder(activity, activity!!.supportFragmentManager)
            .setCancelButtonTitle("Cancel")
            .setOtherButtonTitles(
                resources.getString(R.string.delete_contact))
            .setCancelableOnTouchOutside(true)
            .setListener(object : ActionSheet.ActionSheetListener{
                override fun onDismiss(actionSheet: ActionSheet?, isCancel: Boolean) {

                }

                override fun onOtherButtonClick(actionSheet: ActionSheet?, index: Int) {
                    FirebaseDatabase.getInstance().reference
                        .child(SessionDataSourceImpl.kContacts).
                            child(user!!.id.toString()).child(contact.id).removeValue()
                    FirebaseDatabase.getInstance().reference
                        .child(SessionDataSourceImpl.kContacts).
                            child(contact.id).child(user!!.id.toString()).removeValue()
                }

            }).show()
    }

    interface OnFragmentInteractionListener {
        fun onFragmentInteraction(uri: Uri)
    }

    /**
     * newInstance stores both parameters in the arguments bundle, and onCreate reads them back
     * into mParam1 and mParam2.
     */
    companion object {
        private var ARG_PARAM1 = "param1"
        private var ARG_PARAM2 = "param2"

        fun newInstance(param1: String, param2: String): ContactsFragment {
            val fragment = ContactsFragment()
            val args = Bundle()
            args.putString(ARG_PARAM1, param1)
            args.putString(ARG_PARAM2, param2)
            fragment.arguments = args
            return fragment
        }
    }
}
