/*
 * Shows a paged list of user cards fetched through InterestPresenterImpl, using the signed-in
 * user's location and the filter values saved in App.prefs. onCreate injects dependencies,
 * attaches the presenter and requests page 1. Results come back through the InterestView
 * callbacks, which replace the list on page 1 and append to it on later pages. A scroll listener
 * requests the next page when the last card shows, and swipe refresh or a filter change seen in
 * onResume starts again from page 1. mLoading, isLastPage and paging are shared by these paths to
 * keep requests in order.
 */
package com.zalletor.datingapps.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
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
import com.zalletor.datingapps.presenters.InterestPresenterImpl
import com.zalletor.datingapps.teendating.Profile.UserDetailActivity
import com.zalletor.datingapps.teendating.R
import com.zalletor.datingapps.teendating.TabbarActivity
import com.zalletor.datingapps.utils.Prefs
import com.zalletor.datingapps.utils.toast
import com.wang.avi.AVLoadingIndicatorView
import com.werb.library.MoreAdapter
import com.werb.library.action.MoreClickListener
import com.werb.library.link.RegisterItem
import javax.inject.Inject

/**
 * The Discover page of the Meet tab: users picked by shared interests, one card each, with
 * dislike / like / chat buttons handled by the host TabbarActivity. Tapping a card opens the
 * user's profile. Pull to refresh reloads the first page; scrolling to the end loads the next.
 */
class InterestFragment : Fragment(), InterestView {

    /**
     * Filled by the session component in onCreate; reading either field before that throws, as
     * lateinit requires.
     */
    @Inject
    lateinit var interestPresenter: InterestPresenterImpl
    @Inject
    lateinit var usersManager: UsersManager

    var recyclerView: RecyclerView? = null
    var swipeRefresh: SwipeRefreshLayout? = null
    var loadingIndicatorView: AVLoadingIndicatorView? = null
    var txtEmpty: TextView? = null
    /**
     * True while a page request runs. The scroll trigger and showProgress set it and hideProgress
     * clears it, and the scroll listener starts no new request while it is set.
     */
    var mLoading = false
    // Set when a page comes back empty; cleared by a reload from the first page.
    var isLastPage = false
    var user: UserSettingEntity? = null
    /**
     * The page number sent with each request; page 1 means the list is replaced rather than
     * extended.
     */
    var paging = 1
    /**
     * Blocks a second profile opening from repeated taps until onResume clears it on return.
     */
    var isItemClicked: Boolean = false
    /**
     * These are copies of the filter prefs used for the last load; onResume compares them with
     * App.prefs to spot a change.
     */
    var filterGender = 0
    var filterAgeFrom = Prefs.DEFAULT_FILTER_AGE_FROM
    var filterAgeTo = Prefs.DEFAULT_FILTER_AGE_TO
    var filterPhoto = 0
    var filterCountryCode = ""
    private val adapter: MoreAdapter = MoreAdapter()

    private val oneClick = object : MoreClickListener {
        override fun onItemClick(view: View, position: Int) {
            // Every click on a row or one of its buttons arrives here with the row position, and
            // the view id picks the action.
            val userEntity = adapter.getData(position) as UserEntity
            when (view.id) {
                R.id.btn_interest_like -> {
                    if (activity is TabbarActivity) {
                        (activity as TabbarActivity).likeClicked(userEntity)
                        // The card is removed only when the host is TabbarActivity and has taken
                        // the action; a chat tap keeps the card.
                        removeUser(position)
                    }
                }
                R.id.btn_interest_dislike -> {
                    if (activity is TabbarActivity) {
                        (activity as TabbarActivity).dislikeClicked(userEntity)
                        removeUser(position)
                    }
                }
                R.id.btn_interest_chat -> {
                    if (activity is TabbarActivity) {
                        (activity as TabbarActivity).chatClick(userEntity)
                    }
                }
                else -> openUserDetail(userEntity)
            }
        }
    }

    private fun openUserDetail(userEntity: UserEntity) {
        if (isItemClicked) return
        isItemClicked = true
        val intent = Intent(activity, UserDetailActivity::class.java)
        intent.putExtra("USER_ENTITY", userEntity)
        startActivity(intent)
        if (activity is TabbarActivity) {
            (activity as TabbarActivity).showAds()
        }
    }

    // A liked or passed user leaves the Discover page.
    private fun removeUser(position: Int) {
        adapter.removeData(position)
        updateEmptyView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity!!.application as App).addSessionComponent().inject(this)
        interestPresenter.attachView(this)
        filterGender = App.prefs!!.filterGender
        filterAgeFrom = App.prefs!!.filterAgeFrom
        filterAgeTo = App.prefs!!.filterAgeTo
        filterPhoto = App.prefs!!.filterPhoto
        filterCountryCode = App.prefs!!.filterCountryCode
        // The first request is made here, before onCreateView sets the view fields. The callbacks
        // reach those fields with safe calls, and the adapter, created with the fragment, can take
        // data before the list is attached.
        loadData()
    }

    override fun onResume() {
        super.onResume()
        isItemClicked = false
        // Any changed filter is copied in and the list is reloaded from page 1; with no change the
        // current list stays.
        if (filterGender != App.prefs!!.filterGender
                || filterAgeFrom != App.prefs!!.filterAgeFrom
                || filterAgeTo != App.prefs!!.filterAgeTo
                || filterPhoto != App.prefs!!.filterPhoto
                || filterCountryCode != App.prefs!!.filterCountryCode) {
            filterGender = App.prefs!!.filterGender
            filterAgeFrom = App.prefs!!.filterAgeFrom
            filterAgeTo = App.prefs!!.filterAgeTo
            filterPhoto = App.prefs!!.filterPhoto
            filterCountryCode = App.prefs!!.filterCountryCode
            reload()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        interestPresenter.onDestroy()
    }

    private fun reload() {
        // Resetting isLastPage lets scroll paging run again after an earlier empty page.
        paging = 1
        isLastPage = false
        loadData()
    }

    private fun loadData() {
        user = usersManager.user
        // With no signed-in user, nothing is requested.
        user?.let {
            interestPresenter.getInteredUsers(it.api_key,
                    it.id,
                    it.lat,
                    it.lng,
                    filterAgeFrom,
                    filterAgeTo,
                    filterGender,
                    filterPhoto,
                    filterCountryCode,
                    it.country_code,
                    paging)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_interest, container, false)
        recyclerView = view.findViewById(R.id.recycler_view_interest)
        swipeRefresh = view.findViewById(R.id.swipe_refresh)
        loadingIndicatorView = view.findViewById(R.id.avi)
        txtEmpty = view.findViewById(R.id.txt_interest_empty)

        val layoutManager = LinearLayoutManager(activity)
        recyclerView?.layoutManager = layoutManager
        adapter.register(RegisterItem(R.layout.item_view_interest_user, InterestUserViewHolder::class.java, oneClick))
        adapter.attachTo(recyclerView!!)
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val itemCount = layoutManager.itemCount
                val lastVisibleItem = layoutManager.findLastVisibleItemPosition()

                // Load the next page once the last card becomes visible
                if (!mLoading && !isLastPage && lastVisibleItem == itemCount - 1) {
                    mLoading = true
                    paging++
                    loadData()
                }
            }
        })
        swipeRefresh?.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                reload()
            }
        })
        updateEmptyView()

        return view
    }

    private fun updateEmptyView() {
        // The empty text needs both no cards and a page that came back empty, so it stays hidden
        // while the first page is still loading.
        txtEmpty?.visibility = if (adapter.itemCount == 0 && isLastPage) View.VISIBLE else View.GONE
    }

    override fun sucessfullProgress(data: Any?, type: TypeProgress) {
        swipeRefresh?.isRefreshing = false
        val response = data as UsersAPIResponse
        // A server error message is shown, but any users in the same response are still processed.
        if (response.error && response.message.isNotEmpty()) {
            showToast(response.message)
        }
        val users = response.users ?: emptyList()
        // Page 1 replaces the cards, so a refresh drops the users shown before.
        if (paging == 1) {
            adapter.removeAllData()
        }
        if (users.isEmpty()) {
            // An empty page stops further scroll loads until the next reload. For example, if page
            // 3 is empty, the cards from pages 1 and 2 stay and no page 4 is requested.
            isLastPage = true
        } else {
            adapter.loadData(users)
        }
        updateEmptyView()
    }

    override fun showProgress(progress: String) {
        loadingIndicatorView?.show()
        mLoading = true
    }

    override fun hideProgress() {
        // Also ends the swipe-refresh spinner and frees mLoading for the next page.
        swipeRefresh?.isRefreshing = false
        loadingIndicatorView?.hide()
        mLoading = false
    }

    override fun onError(throwable: Throwable?) {
        swipeRefresh?.isRefreshing = false
        if (throwable != null) {
            // Shows the exception's class name and message as a toast; a null throwable only stops
            // the spinner.
            activity?.toast(throwable.javaClass.name + ": " + throwable.message)
        }
    }

    override fun showToast(message: String) {
        activity?.toast(message)
    }

    override fun openActivity(user: UserAPIResponse, type: TypeProgress) {
    }

    override fun showSnackbar(message: String) {
    }

    override fun changed(data: Any?) {
    }

    override fun removed(data: Any?) {
    }

    override fun added(data: Any?) {
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    interface OnFragmentInteractionListener {
        fun onFragmentInteraction(uri: Uri)
    }

    companion object {
        fun newInstance(param1: String, param2: String) = InterestFragment()
    }
}
