/*
 * Shows a paged list of users: either those who liked the current user or those who visited them,
 * chosen by whether the first argument is "WhoLikedMe". onCreate injects the presenter and users
 * manager, attaches the fragment as the presenter's view and requests page 1 with the stored
 * user's filters. Results come back through the LoginView callbacks. These replace or extend the
 * adapter's rows and toggle mLoading, which gates the scroll-triggered request for the next page.
 * Pull-to-refresh resets paging to 1 so the next result replaces the list, and a tapped row opens
 * a detail screen.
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
import com.zalletor.datingapps.App
import com.zalletor.datingapps.model.TypeProgress
import com.zalletor.datingapps.model.session.UserAPIResponse
import com.zalletor.datingapps.model.session.UserEntity
import com.zalletor.datingapps.model.session.UserSettingEntity
import com.zalletor.datingapps.model.session.UsersAPIResponse
import com.zalletor.datingapps.model.session.UsersManager
import com.zalletor.datingapps.presenters.LoginPresenterImpl
import com.zalletor.datingapps.teendating.LoginView
import com.zalletor.datingapps.teendating.Profile.UserDetailActivity
import com.zalletor.datingapps.teendating.R
import com.zalletor.datingapps.teendating.TabbarActivity
import com.zalletor.datingapps.utils.toast
import com.wang.avi.AVLoadingIndicatorView
import com.werb.library.MoreAdapter
import com.werb.library.action.MoreClickListener
import com.werb.library.link.RegisterItem
import javax.inject.Inject

/**
 * Implements LoginView so the presenter's callbacks land here; only the progress, success, error
 * and toast callbacks do any work.
 */
class UsersLikedFragment : Fragment(), LoginView {
    /**
     * Set by newInstance and set again in onCreate from the arguments Bundle, which is the copy
     * that survives the fragment being re-created.
     */
    var isWhoLikedMe: Boolean = false
    @Inject
    lateinit var loginPresenter : LoginPresenterImpl

    @Inject
    lateinit var usersManager : UsersManager

    var swipeRefresh:SwipeRefreshLayout? = null

    val users = ArrayList<UserEntity>()
    override fun added(data: Any?) {
    }

    override fun changed(data: Any?) {
    }

    override fun removed(data: Any?) {
    }

    private var mParam1: String? = null
    private var mParam2: String? = null

    private var mListener: OnFragmentInteractionListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mParam1 = it.getString(ARG_PARAM1)
            mParam2 = it.getString(ARG_PARAM2)
            // equals on a nullable String gives false for null, so missing arguments select the
            // visitors list.
            isWhoLikedMe = mParam1.equals("WhoLikedMe")
        }

        (activity!!.application as App).addSessionComponent().inject(this)
        loginPresenter.attachView(this)
        loadData()
    }

    /**
     * One-based page index sent with every request; mLoading is true while a request is in flight.
     */
    var paging : Int = 1
    var mLoading = false

    private fun loadData(){
        // The user is re-read from usersManager on every load, and nothing is requested when it is
        // null. Defaults are written into that stored object, so later page requests reuse them;
        // for example, a stored range of 0 to 0 is sent as 18 to 30.
        user = usersManager.user
        user?.let {
            user?.let {
                // Fill in default filter values when none are stored
                if(it.filter_age_range_from == 0)
                {
                    it.filter_age_range_from = 18
                }
                if(it.filter_age_range_to == 0)
                {
                    it.filter_age_range_to = 30
                }
                if(it.filter_country_code == null)
                {
                    it.filter_country_code = ""
                }
            }
            // The same arguments go to one of two presenter endpoints, chosen by isWhoLikedMe.
            if(isWhoLikedMe)
            {
                loginPresenter.getUsersLikeMe(it.api_key,it.id,it.lat,it.lng,it.filter_age_range_from,it.filter_age_range_to,it.filter_gender,it.filter_photo,it.filter_country_code,paging)
            } else{
                loginPresenter.getVisitorUsers(it.api_key,it.id,it.lat,it.lng,it.filter_age_range_from,it.filter_age_range_to,it.filter_gender,it.filter_photo,it.filter_country_code,paging)
            }
        }
    }

    override fun showSnackbar(message: String) {
    }
    var user: UserSettingEntity? =null
    var gridView : RecyclerView? =null
    var isItemClicked: Boolean = false
    var loadingIndicatorView : AVLoadingIndicatorView? =  null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.fragment_users_liked, container, false)
        gridView = v.findViewById<View>(R.id.recycler_view_users_liked) as RecyclerView?
        swipeRefresh = v.findViewById(R.id.swipe_refresh)
        val mLayoutManager = LinearLayoutManager(activity)
        loadingIndicatorView = v.findViewById(R.id.avi)
        gridView?.layoutManager = mLayoutManager
        // Row layout and click listener are registered before the adapter is attached to the
        // RecyclerView.
        adapter.userSoleRegister()
        adapter.register(RegisterItem(R.layout.item_view_user_liked, UserLikedViewHolder::class.java, oneClick))
        adapter.renderWithAnimation()
        adapter.attachTo(gridView!!)
        gridView?.setOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val visibleItemCount = mLayoutManager.itemCount
                val pastVisibleItems = mLayoutManager.findLastVisibleItemPosition()

                // Load the next page once the last item becomes visible
                if (!mLoading && pastVisibleItems == visibleItemCount - 1) {
                    // Set before the request so further scroll events do not send the same page
                    // again; hideProgress clears it.
                    mLoading = true
                    paging += 1
                    // user!! throws if loadData never found a stored user.
                    user!!.let {
                        if(isWhoLikedMe)
                        {
                            loginPresenter.getUsersLikeMe(it.api_key,it.id,it.lat,it.lng,it.filter_age_range_from,it.filter_age_range_to,it.filter_gender,it.filter_photo,it.filter_country_code,paging)
                        } else{
                            loginPresenter.getVisitorUsers(it.api_key,it.id,it.lat,it.lng,it.filter_age_range_from,it.filter_age_range_to,it.filter_gender,it.filter_photo,it.filter_country_code,paging)
                        }
                    }
                }
            }
        })
        // Page 1 makes sucessfullProgress clear the adapter, so refreshed results replace the old
        // rows rather than follow them.
        swipeRefresh?.setOnRefreshListener {
            paging = 1
            loadData()
        }
        return v
    }

    override fun onResume() {
        super.onResume()
        // Returning from the detail screen allows another row to be opened.
        isItemClicked = false
    }

    private val adapter = MoreAdapter()

    private val oneClick = object : MoreClickListener {
        override fun onItemClick(view: View, position: Int) {
            // Ignores further taps until onResume, so rapid taps cannot start the detail screen
            // twice.
            if (isItemClicked)
                return
            isItemClicked = true

            // Cast holds because UserEntity rows come from the adapter data loaded in
            // sucessfullProgress.
            val entity: UserEntity = adapter.getData(position) as UserEntity

            val intent = Intent(activity, UserDetailActivity::class.java)
            intent.putExtra("USER_ENTITY",entity)
            startActivity(intent)

            val activity = activity

            // Ads are shown only when the host is a TabbarActivity.
            if (activity is TabbarActivity)
                activity.showAds()
        }
    }
    fun onButtonPressed(uri: Uri) {
        if (mListener != null) {
            mListener!!.onFragmentInteraction(uri)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement the listener; otherwise attaching fails with a RuntimeException.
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
    override fun openActivity(user: UserAPIResponse?, type: TypeProgress) {
        swipeRefresh?.isRefreshing =false
    }
    /**
     * On page 1 the adapter is emptied first; later pages are appended. usersArray!! throws if the
     * response has no users.
     */
    override fun sucessfullProgress(data: Any?, type: TypeProgress) {
        swipeRefresh?.isRefreshing =false
        val responses:UsersAPIResponse = data as UsersAPIResponse
        val usersArray = responses.users
        System.out.print(usersArray)
        if (paging == 1) {
            adapter.removeAllData()
        }
        adapter.loadData(usersArray!!)
    }
    /**
     * showProgress and hideProgress bracket each request, and mLoading follows them.
     */
    override fun showProgress(progress: String) {
        loadingIndicatorView?.show()
        mLoading = true
    }
    override fun hideProgress() {
        swipeRefresh?.isRefreshing =false
        loadingIndicatorView?.hide()
        mLoading = false
    }
    override fun onError(throwable: Throwable?) {
        swipeRefresh?.isRefreshing =false
        // A failed page is rolled back so the next scroll retries it: if page 3 fails, paging
        // drops to 2 and the next scroll asks for 3 again. Page 1 is never decremented.
        if (paging > 1) paging -= 1
        throwable?.let {
            activity!!.toast(it.javaClass.name+": "+it.message)
        }
    }
    override fun showToast(message: String) {
        activity!!.toast(message)
    }
    interface OnFragmentInteractionListener {
        fun onFragmentInteraction(uri: Uri)
    }


    companion object {
        private val ARG_PARAM1 = "param1"
        private val ARG_PARAM2 = "param2"

        /**
         * Sets isWhoLikedMe directly and also stores param1, from which onCreate derives the flag
         * again.
         */
        fun newInstance(param1: String, param2: String): UsersLikedFragment {
            val fragment = UsersLikedFragment()
            var args = Bundle()
            if(param1.equals("WhoLikedMe"))
            {
                fragment.isWhoLikedMe = true
            } else {
                fragment.isWhoLikedMe = false
            }
            args.putString(ARG_PARAM1, param1)
            args.putString(ARG_PARAM2, param2)
            fragment.arguments = args
            return fragment
        }
    }
}
