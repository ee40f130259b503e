/*
 * Shows a list of chat conversations with a row of matched users on top, filled by the
 * conversations presenter through the ConversationsView callbacks. onCreate injects dependencies
 * and, only when a session user exists, attaches the presenter, initializes it with that user's id
 * and asks for matches. createUI then registers two row types on a MoreAdapter bound to the
 * RecyclerView. Presenter callbacks insert, move or remove rows in that adapter's list. Taps open
 * ChatActivity, and long presses offer a delete action sheet.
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
import com.zalletor.datingapps.App
import com.zalletor.datingapps.adapter.MessagesAdapter
import com.zalletor.datingapps.model.TypeProgress
import com.zalletor.datingapps.model.conversation.ConversationModel
import com.zalletor.datingapps.model.session.User
import com.zalletor.datingapps.model.session.UserSettingEntity
import com.zalletor.datingapps.model.session.UsersManager
import com.zalletor.datingapps.presenters.DBPresenterImpl
import com.zalletor.datingapps.presenters.conversations.ConversationsPresenterImpl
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

import java.util.ArrayList

import javax.inject.Inject

/**
 * Implements ConversationsView so the presenter can push results back, and
 * MessagesAdapter.OnItemClickListener, whose tap callback takes the same open-chat path as adapter
 * row clicks.
 */
class MessagesFragment : Fragment(), ConversationsView, MessagesAdapter.OnItemClickListener {


    val EXTRA_SIGN_OUT = "SIGN_OUT"
    val EXTRA_CONVERSATION: String = "CONVERSATION"

    var loadingIndicatorView: AVLoadingIndicatorView? = null
    @Inject
    lateinit var usersManager: UsersManager
    @Inject
    lateinit var presenter: DBPresenterImpl
    var user: UserSettingEntity? = null
    var gridView: RecyclerView? = null
    var swipeRefresh: SwipeRefreshLayout? = null
    @Inject
    lateinit var conversationsPresenter: ConversationsPresenterImpl
    var mLoading: Boolean = false
    var paging: Int = 1
    /**
     * Built on first access only; because it reads activity with !!, that first access must happen
     * while the fragment is attached.
     */
    private val progressDialog: MaterialDialog by lazy {
        MaterialDialog.Builder(activity!!)
                .title(R.string.conversations_loading)
                .content(R.string.wait)
                .progress(true, 0)
                .build()
    }
    private var mParam1: String? = null
    private var mParam2: String? = null

    private var mListener: OnFragmentInteractionListener? = null

    var list = ArrayList<User>()

    private val adapter: MoreAdapter = MoreAdapter()
    /**
     * One shared instance wraps list, so users added by addUser build up across calls, and
     * addConversation puts this same object back at row 0 each time.
     */
    val horizontalData = HorizontalData("New Match", list)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            mParam1 = arguments?.getString(ARG_PARAM1)
            mParam2 = arguments?.getString(ARG_PARAM2)
        }

        (activity!!.application as App).addSessionComponent()
                .inject(this)
        user = usersManager.user

        (activity!!.application as App).addConversationsComponent()
                .inject(this)
        // Equivalent to user != null; with no session user the presenter is never attached, and
        // the refresh listener also does nothing.
        if (if (user != null) true else false) {
            conversationsPresenter.attachView(this)
            conversationsPresenter
                    .initialize(user!!.id.toString())
            conversationsPresenter.getUsersMatch(user!!.id.toString())
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_messages, container, false)
        createUI(view)
        return view;
    }

    private fun createUI(view: View) {
        gridView = view.findViewById(R.id.recycler_view_chats) as RecyclerView
        swipeRefresh = view.findViewById(R.id.swipe_refresh) as SwipeRefreshLayout
        val manager = LinearLayoutManager(activity)
        loadingIndicatorView = view.findViewById(R.id.avi) as AVLoadingIndicatorView

        this.gridView?.setLayoutManager(manager)
        // Only conversation rows get the oneClick listener, so the match row registered next does
        // not react through it.
        adapter
                .register(RegisterItem(R.layout.item_message, ConversationViewHolder::class.java,
                        oneClick))
        adapter
                .register(RegisterItem(R.layout.item_view_horizontal_list, HorizontalViewHolder::class.java))
        adapter
                .renderWithAnimation()
                .startAnimPosition(1).attachTo(this.gridView!!)
        swipeRefresh?.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // Pull-to-refresh reloads only when the list is empty. With three rows already
                // shown, pulling just clears the spinner.
                if (adapter.list.size == 0 && user != null) {
                    this@MessagesFragment.adapter.removeAllData()
                    this@MessagesFragment.conversationsPresenter
                            .initialize(this@MessagesFragment.user!!.id.toString())
                } else {
                    swipeRefresh!!.isRefreshing=false
                }
            }
        })
    }

    /**
     * The sheet has a single extra button, so any press of it deletes. The deletion goes to both
     * presenters, keyed by the conversation's location, and needs both the conversation's user and
     * the session user to be non-null.
     */
    fun showMenu(conversationModel: ConversationModel) {
        ActionSheet.createBuilder(activity, activity!!.supportFragmentManager)
                .setCancelButtonTitle("Cancel")
                .setOtherButtonTitles(resources.getString(R.string.delete_conversations))
                .setCancelableOnTouchOutside(true).setListener(object : ActionSheet.ActionSheetListener {
            override fun onDismiss(actionSheet: ActionSheet?, isCancel: Boolean) {
            }

            override fun onOtherButtonClick(actionSheet: ActionSheet?, index: Int) {
                presenter.deleteConversations(conversationModel.location)
                conversationsPresenter
                        .deleteConversation(conversationModel.location, conversationModel.user!!.id, user!!.id.toString())
            }
        }).show()


    }

    /**
     * Forwards to the host activity captured in onAttach, and does nothing after onDetach has
     * cleared it.
     */
    fun onButtonPressed(uri: Uri) {
        if (mListener != null) {
            mListener!!.onFragmentInteraction(uri)
        }
    }

    /**
     * The host must implement OnFragmentInteractionListener, otherwise attaching throws.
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

    override fun sucessfullProgress(data: Any?, type: TypeProgress) {
        swipeRefresh?.isRefreshing = false
    }


    /**
     * Stops both loading indicators before showing the error text, so a failed load does not leave
     * a spinner running.
     */
    override fun onError(throwable: Throwable?) {
        swipeRefresh?.isRefreshing = false
        loadingIndicatorView?.hide()
        gridView!!.showSnackBar(throwable?.message)
    }

    override fun showToast(message: String) {
        activity!!.toast(message)
    }
    override fun showSnackbar(message: String) {
        gridView!!.showSnackBar(message)
    }

    override fun setConversations(conversationEntities: MutableList<ConversationModel>) {
        TODO("not implemented")
    }

    /**
     * Conversations are kept newest first: the new one goes before the first conversation with an
     * older lastMessageTime. For rows [match row, C(50), C(30)] and new time 40, i reaches 2,
     * where 30 < 40, giving [match row, C50, C40, C30]. If no row is older, it is appended at the
     * end.
     */
    override fun addConversation(data: Any?) {
        loadingIndicatorView?.hide()
        var i = 0
        swipeRefresh!!.isRefreshing = false
        // The early return after an insert ends the loop over adapter.list, which has just
        // changed.
        if (data is ConversationModel) {
            for (o in adapter.list) {
                if (o is ConversationModel && o.lastMessageTime < data.lastMessageTime) {
                    adapter.loadData(i,data)
                    return
                }
                i++
            }

            adapter.loadData(data)
        } else if (data is User) {

            // The match row stays at index 0: it is replaced there if already present, otherwise
            // inserted at the front.
            horizontalData.addUser(data)
            if (adapter.list.size > 0) {
                if (adapter.getData(0) is HorizontalData) {
                    adapter.replaceData(0, horizontalData)
                } else {
                    adapter.loadData(0, horizontalData)
                }
            }else{
                adapter.loadData(0, horizontalData)
            }

        }
    }

    /**
     * An updated conversation is moved to the top: it is removed, then reinserted at 0 if the
     * first remaining row is a conversation, or at 1 to stay below the match row. If no row has
     * the same id, nothing happens.
     */
    override fun changeConversation(data: Any?) {
        if (data is ConversationModel) {
            for ((index,o) in adapter.list.withIndex()) {
                if (o is ConversationModel && o.id == data.id) {
                    adapter.removeData(index)
                    if (adapter.itemCount>0){
                        if (adapter.getData(0) is ConversationModel) {
                            adapter.loadData(0, data)
                        }else{
                            adapter.loadData( 1, data)
                        }
                    } else {
                        adapter.loadData(data)
                    }
                    // Leaving right after the remove and insert keeps the loop from going on over
                    // the list it just changed.
                    return
                }
            }
        }
    }

    /**
     * Removes only the first row whose id matches; an unknown id leaves the list as it is.
     */
    override fun removeConversation(data: Any?) {
        if (data is ConversationModel) {
            for ((index,o) in adapter.list.withIndex()) {
                if (o is ConversationModel && o.id == data.id) {
                    adapter.removeData(index)
                    return
                }
            }

        }
    }

    override fun showCreateConversationFragment() {
    }

    /**
     * A chat opens only when the conversation has a user whose isUpdatesd is above zero; otherwise
     * a toast is shown. showAds runs for every ConversationModel, whichever branch was taken.
     */
    override fun openChatActivity(data: Any?) {
        swipeRefresh?.isRefreshing = false
        if (data is ConversationModel) {
            if (data.user != null) {

                if (data.user!!.isUpdatesd > 0) {
                    var intent = Intent(activity!!, ChatActivity::class.java)
                    // ChatActivity receives the contact under USER_CONTACT and the conversation's
                    // location under CONVERSATION_ID.
                    intent.putExtra("USER_CONTACT", data.user!!)
                    intent.putExtra("CONVERSATION_ID", data.location)
                    startActivity(intent)
                } else {
                    showToast(resources.getString(R.string.dont_want_chat))
                }
            } else {
                showToast(resources.getString(R.string.dont_want_chat))
            }

            (activity as? TabbarActivity)?.showAds()
        }
    }


    override fun showProgress() {
        loadingIndicatorView?.show()

    }

    override fun hideProgress() {
        swipeRefresh?.isRefreshing = false
        loadingIndicatorView?.hide()
    }

    fun onTest() {

    }

    override fun onItemClicked(item: ConversationModel) {
        openChatActivity(item)
    }

    override fun onLongItemClicked(item: ConversationModel) {
    }

    /**
     * Positions are resolved back to adapter data, so only ConversationModel rows react. The match
     * row is ignored.
     */
    private val oneClick = object : MoreClickListener {
        override fun onItemClick(view: View, position: Int) {
            if (adapter.getData(position) is ConversationModel) {
                val data = adapter.getData(position) as ConversationModel
                openChatActivity(data)
            }
        }

        override fun onItemLongClick(view: View, position: Int): Boolean {
            if (adapter.getData(position) is ConversationModel) {
                val data = adapter.getData(position) as ConversationModel
                showMenu(data)
            }
            // Returning true consumes the long press even on rows that showed no menu.
            return true
        }
    }

    private val loadMoreListener = LoadMoreListener()


    companion object {
        private var ARG_PARAM1 = "param1"
        private var ARG_PARAM2 = "param2"

        // The two strings are stored in arguments and read back into mParam1 and mParam2 in
        // onCreate.
        fun newInstance(param1: String, param2: String): MessagesFragment {
            val fragment = MessagesFragment()
            val args = Bundle()
            args.putString(ARG_PARAM1, param1)
            args.putString(ARG_PARAM2, param2)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Implemented by the host activity, which onAttach enforces; onButtonPressed is the only
     * caller shown.
     */
    interface OnFragmentInteractionListener {
        fun onFragmentInteraction(uri: Uri)
    }
}
