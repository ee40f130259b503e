/*
 * Shows the signed-in user's profile screen as a single RecyclerView list: first the user's row,
 * then section titles and action rows. A MoreAdapter maps each data type to a registered layout
 * and view holder. The user is read from the injected UsersManager in onCreate, the rows are built
 * in onCreateView, and row 0 is refreshed in onResume. Taps on action rows are routed by list
 * position to activities, share and mail choosers, or a confirm dialog. A confirmed delete goes
 * through LoginPresenterImpl, and its success callback to this view ends in the same logout path.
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
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.zalletor.datingapps.App
import com.zalletor.datingapps.model.TypeProgress
import com.zalletor.datingapps.model.session.UserAPIResponse
import com.zalletor.datingapps.model.session.UserSettingEntity
import com.zalletor.datingapps.model.session.UsersManager
import com.zalletor.datingapps.presenters.LoginPresenterImpl
import com.zalletor.datingapps.teendating.FilterTitleViewType
import com.zalletor.datingapps.teendating.LoginView
import com.zalletor.datingapps.teendating.Profile.ProfileActivity
import com.zalletor.datingapps.teendating.R
import com.zalletor.datingapps.teendating.SettingsActivity
import com.zalletor.datingapps.teendating.Subscriptions.ActivateSubscriptionsActivity
import com.zalletor.datingapps.teendating.TabbarActivity
import com.zalletor.datingapps.utils.toast
import com.werb.library.MoreAdapter
import com.werb.library.action.MoreClickListener
import com.werb.library.link.RegisterItem
import javax.inject.Inject

class ProfileFragment : Fragment(), LoginView {
    /**
     * Cached copy of usersManager.user. Every row, the share text and the delete request depend on
     * it. When it is null, no rows are loaded.
     */
    var myUser : UserSettingEntity? = null

    @Inject
    lateinit var loginPresenter : LoginPresenterImpl
    @Inject
    lateinit var usersManager : UsersManager

    private var mParam1: String? = null
    private var mParam2: String? = null
    private var mListener: OnFragmentInteractionListener? = null
    var gridView : RecyclerView? = null
    /**
     * Created once for each fragment instance, so it outlives any single view. Because of this,
     * onCreateView clears it before loading rows.
     */
    private val adapter = MoreAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mParam1 = it.getString(ARG_PARAM1)
            mParam2 = it.getString(ARG_PARAM2)
        }
        (activity!!.application as App).addSessionComponent().inject(this)
        myUser = usersManager.user
        loginPresenter.attachView(this)
    }

    override fun onResume() {
        super.onResume()
        myUser = usersManager.user
        // The size check skips the refresh when onCreateView loaded nothing because the user was
        // null. Index 0 always holds the user object, so it is replaced in place with the latest
        // data, for example after returning from the edit screen.
        if (myUser != null && adapter.list.size >0) {
            adapter.replaceData(0, myUser!!)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_profile, container, false)
        gridView = view.findViewById<RecyclerView>( R.id.recycler_view_profile)
        gridView?.layoutManager = LinearLayoutManager(activity)
        adapter.userSoleRegister()
        adapter.register(RegisterItem(R.layout.item_view_filter_title, FilterTitleViewType::class.java))
        // The view holder classes are registered here, and MoreAdapter binds each loaded item to
        // one of them. The String items use the filter title layout, the user uses the profile
        // layout, and MyProfileData uses the action layout. Only the profile and action rows get
        // click listeners.
        adapter.register(RegisterItem(R.layout.item_view_my_profile, MyProfileViewHolder::class.java, onProfileClick))
        adapter.register(RegisterItem(R.layout.item_view_my_profile_action, MyProfileActionViewHolder::class.java, actionClick))
        adapter.renderWithAnimation()
        adapter.attachTo( gridView!!)
        if (myUser != null) {
            // Clearing first stops a second onCreateView on the same fragment from adding the rows
            // twice.
            adapter.removeAllData()
            adapter.loadData(myUser!!)
            // The final row order gives these indices: 0 is the user, 1 is the "actions" title, 2
            // is VIP, 3 is settings, 4 is the "account" title, 5 is terms, 6 is share, 7 is
            // support, 8 is restore, 9 is logout and 10 is delete. A drawable id of 0 marks a row
            // with no icon.
            adapter.loadData(resources.getString(R.string.actions))
            adapter.loadData(MyProfileData(R.drawable.ic_premium_small, resources.getString(R.string.vip_upgrade)))
            adapter.loadData(MyProfileData(R.drawable.ic_setting_small, resources.getString(R.string.action_settings)))
            adapter.loadData(resources.getString(R.string.account))
            adapter.loadData(MyProfileData( 0, resources.getString(R.string.term_of_use)))
            adapter.loadData(MyProfileData( 0, resources.getString(R.string.action_share)))
            adapter.loadData(MyProfileData(0, resources.getString(R.string.support)))
            adapter.loadData(MyProfileData(0, resources.getString(R.string.restore_purchase)))
            adapter.loadData(MyProfileData(0, resources.getString(R.string.logout)))
            adapter.loadData(MyProfileData( 0, resources.getString(R.string.delete_account)))
        }
        return view
    }

    private val onProfileClick: MoreClickListener = object : MoreClickListener {
        override fun onItemClick(v: View, position: Int) {
            gotoEditProfile()
        }
    }

    // Positions follow the order of the rows loaded in onCreateView
    private val actionClick: MoreClickListener = object : MoreClickListener {
        override fun onItemClick(v: View, position: Int) {
            // Rows 1 and 4 are titles and have no listener, so they never reach this branch.
            if (position == 2) {
                gotoSubsctiption()
            } else if (position == 3) {
                gotoSetting()
            } else if (position == 5) {
                val intent = Intent (Intent.ACTION_VIEW, Uri.parse("http://vendor.example/privacy.htm"))
                startActivity(intent)
            } else if (position == 6) {
                shareAction()
            } else if (position == 7) {
                sendFeedback()
            }  else if (position == 8) {

            } else if (position == 9) {
                // The last argument picks what the confirmed dialog does: true logs out, while
                // false deletes the account (row 10).
                showWarning(resources.getString(R.string.logout), resources.getString(R.string.message_logout_user), true)
            } else if (position == 10) {
                showWarning(resources.getString(R.string.warning), resources.getString(R.string.message_delete_user), false)
            }
        }
    }

    fun gotoEditProfile() {
        startActivity(Intent(activity, ProfileActivity::class.java))
    }

    fun gotoSubsctiption() {
        startActivity(Intent(activity, ActivateSubscriptionsActivity::class.java))
    }

    fun gotoSetting() {
        startActivity(Intent(activity, SettingsActivity::class.java))
    }

    fun shareAction() {
        val sharingIntent = Intent(Intent.ACTION_SEND)
        sharingIntent.setType("text/plain")
        // The `!!` holds because this row only exists when myUser was non-null at load time. The
        // shared text is the user's full name, then a space, then the localized share message.
        sharingIntent.putExtra(Intent.EXTRA_TEXT, myUser!!.fullName + " " + getString(R.string.share_message))
        startActivity(Intent.createChooser(sharingIntent, "Share"))
    }

    /**
     * A positive answer runs logout() or deleteAccount() depending on isLogout. The negative
     * button only dismisses the dialog.
     */
    fun showWarning(title: String, message : String, isLogout: Boolean) {
        MaterialDialog.Builder(activity!!)
            .title(title)
            .content(message)
            .positiveText(R.string.ok)
            .negativeText(R.string.cancel)
            .onPositive(object: MaterialDialog.SingleButtonCallback {
                override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                    if (isLogout) {
                        logout()
                    } else {
                        deleteAccount()
                    }
                }
            })
            .onNegative(object: MaterialDialog.SingleButtonCallback {
                override fun onClick(dialog: MaterialDialog, which: DialogAction) {

                }
            })
            .build()
            .show()
    }

    fun logout() {
        usersManager.logout()
        // The session is cleared first. After that, the host is asked to re-check login state, but
        // only when it is a TabbarActivity; any other host is left as it is.
        if (activity is TabbarActivity) {
            (activity as TabbarActivity).checkLoginUser()
        }
    }


    fun deleteAccount() {
        // This sends the stored api_key and id of the cached user. The result comes back
        // asynchronously through sucessfullProgress or onError.
        loginPresenter.deleteUser(myUser!!.api_key, myUser!!.id)
    }

    override fun openActivity(user: UserAPIResponse?, type: TypeProgress) {

    }

    override fun showProgress(progress: String) {

    }

    override fun hideProgress() {

    }

    override fun added(data: Any?) {

    }

    override fun changed(data: Any?) {

    }

    override fun removed(data: Any?) {

    }

    override fun sucessfullProgress(data: Any?, type: TypeProgress) {
        // Every successful presenter call, whatever its TypeProgress, is treated as the end of the
        // session and logs the user out.
        logout()
    }

    override fun showSnackbar(message: String) {

    }

    override fun onError(throwable: Throwable?) {
        // A null throwable is ignored. Otherwise, the toast shows the exception class name
        // followed by its message.
        if (throwable != null) {
            activity!!.toast(throwable.javaClass.getName() + ": " + throwable.message)
        }
    }

    override fun showToast(message: String) {
        activity!!.toast(message);
    }

    fun sendFeedback() {
        val intent = Intent(Intent.ACTION_SEND)
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("feedback@vendor.example"))
        intent.putExtra(Intent.EXTRA_SUBJECT, "[Android] OK Dating App Feedback")
        intent.putExtra(Intent.EXTRA_TEXT, "");
        intent.setType("message/rfc822")

        startActivity(Intent.createChooser(intent, "Feedback:"))
    }

    fun onButtonPressed(uri: Uri) {
        // The tap is forwarded to the host activity while attached. Between onDetach and the next
        // onAttach it is dropped silently.
        if (mListener != null) {
            mListener!!.onFragmentInteraction(uri)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement OnFragmentInteractionListener. Attaching to any other
        // context throws, which fails fast instead of failing later on a null listener.
        if (context is OnFragmentInteractionListener) {
            mListener = context
        } else {
            throw RuntimeException(
                context.toString()
                        + " must implement OnFragmentInteractionListener"
            )
        }
    }

    override fun onDetach() {
        super.onDetach()
        // The reference is dropped so that the fragment does not keep a detached activity alive.
        mListener = null
    }

    interface OnFragmentInteractionListener {
        fun onFragmentInteraction(uri: Uri)
    }

    companion object {
        private val ARG_PARAM1 = "param1"
        private val ARG_PARAM2 = "param2"

        /**
         * The values are put in the arguments Bundle so that they survive fragment recreation.
         * onCreate reads them back under the same keys.
         */
        fun newInstance(param1: String, param2: String): ProfileFragment {
            val fragment = ProfileFragment()
            val args = Bundle()
            args.putString(ARG_PARAM1, param1)
            args.putString(ARG_PARAM2, param2)
            fragment.arguments = args
            return fragment
        }
    }
}
