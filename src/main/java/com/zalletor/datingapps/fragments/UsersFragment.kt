/*
 * Shows a three-column grid of user profiles that loads in pages through loginPresenter, using the
 * nearby, popular or global query depending on mParam1. onCreate injects the dependencies,
 * attaches this fragment as the presenter's LoginView, copies the filter values from Prefs and
 * makes the first request. Results and failures come back through the LoginView callbacks below.
 * Those callbacks share paging and mLoading with the scroll, refresh and resume handlers. paging
 * goes back to 1 for a fresh list, up by one for each further page and down by one after an error,
 * and page 1 replaces the grid contents instead of appending.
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
import androidx.recyclerview.widget.GridLayoutManager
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
import com.zalletor.datingapps.utils.Prefs
import com.zalletor.datingapps.utils.toast
import com.wang.avi.AVLoadingIndicatorView
import com.werb.library.MoreAdapter
import com.werb.library.action.MoreClickListener
import javax.inject.Inject

class UsersFragment : Fragment(), LoginView {

    /**
     * Set in onAttach and cleared in onDetach, so it is null whenever the fragment is not attached
     * to a host.
     */
    private var mListener: OnFragmentInteractionListener? = null
    @Inject
    lateinit var loginPresenter: LoginPresenterImpl
    @Inject
    lateinit var usersManager: UsersManager

    var gridView: RecyclerView? = null
    var swipeRefresh: SwipeRefreshLayout? = null
    var loadingIndicatorView: AVLoadingIndicatorView? = null
    /**
     * True while a request is in flight, from the scroll trigger or showProgress until
     * hideProgress, so the scroll listener does not request the same page twice.
     */
    var mLoading = false
    var user: UserSettingEntity? = null
    /**
     * 1-based page number sent with every request; for example, reaching the grid's end on page 1
     * asks for page 2.
     */
    var paging = 1
    val users: java.util.ArrayList<UserEntity> = ArrayList()
    /**
     * Blocks a second tap from opening a second detail screen; onResume clears it when the user
     * returns.
     */
    var isItemClicked: Boolean = false
    /**
     * Copies of the Prefs filters that every request sends; onResume compares them with Prefs to
     * detect changes.
     */
    var filterGender = 0
    var filterAgeFrom = Prefs.DEFAULT_FILTER_AGE_FROM
    var filterAgeTo = Prefs.DEFAULT_FILTER_AGE_TO
    var filterPhoto = 0
    var filterCountryCode = ""
    private val adapter: MoreAdapter = MoreAdapter()

    private val oneClick = object : MoreClickListener {
        override fun onItemClick(view: View, position: Int) {
            if (isItemClicked) return
            isItemClicked = true
            // Assumes every item in the adapter is a UserEntity, which holds because only
            // UsersAPIResponse users are loaded into it.
            val userEntity = adapter.getData(position) as UserEntity
            val intent = Intent(activity, UserDetailActivity::class.java)
            intent.putExtra("USER_ENTITY", userEntity)
            startActivity(intent)
            if (activity is TabbarActivity) {
                (activity as TabbarActivity).showAds()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments come from newInstance; mParam1 picks which feed this instance shows.
        if (arguments != null) {
            mParam1 = arguments!!.getString(ARG_PARAM1)
            mParam2 = arguments!!.getString(ARG_PARAM2)
        }
        (activity!!.application as App).addSessionComponent().inject(this)
        loginPresenter.attachView(this)
        filterGender = App.prefs!!.filterGender
        filterAgeFrom = App.prefs!!.filterAgeFrom
        filterAgeTo = App.prefs!!.filterAgeTo
        filterPhoto = App.prefs!!.filterPhoto
        filterCountryCode = App.prefs!!.filterCountryCode
        user = usersManager.user
        // Coordinates of exactly 0.0, 0.0 count as an unknown location, so the host activity is
        // asked to get one. In that case the nearby request in loadData is skipped.
        if (mParam1 == "Nearby" && user!!.lat == 0.0 && user!!.lng == 0.0) {
            if (activity is TabbarActivity) {
                (activity as TabbarActivity).getLocation()
            }

        }
        loadData()
    }

    override fun onResume() {
        super.onResume()
        isItemClicked = false
        // If any filter changed while this screen was hidden, the copies are refreshed and the
        // list reloads from page 1, which clears the old items on success.
        if (filterGender != App.prefs!!.filterGender
                || filterAgeFrom != App.prefs!!.filterAgeFrom
                || filterAgeTo != App.prefs!!.filterAgeTo
                || filterPhoto != App.prefs!!.filterPhoto
                || filterCountryCode != App.prefs!!.filterCountryCode) {
            paging = 1
            filterGender = App.prefs!!.filterGender
            filterAgeFrom = App.prefs!!.filterAgeFrom
            filterAgeTo = App.prefs!!.filterAgeTo
            filterPhoto = App.prefs!!.filterPhoto
            filterCountryCode = App.prefs!!.filterCountryCode

            loadData()
        }
        // Reads the user again on every resume so a location obtained since the last visit is
        // used, and asks for a location again while it is still 0.0, 0.0.
        if (mParam1 == "Nearby") {
            user = usersManager.user
            if (user!!.lat == 0.0 && user!!.lng == 0.0) {
                if (activity is TabbarActivity) {
                    (activity as TabbarActivity).getLocation()
                }

            }
        }
    }

    /**
     * Does nothing when there is no session user. The defaults filled in here go onto the user's
     * own filter fields, while the request takes its filters from this fragment's copies.
     */
    fun loadData() {
        user = usersManager.user
        if (user != null) {
            if (user!!.filter_country_code==null) {
                user!!.filter_country_code = ""
            }
            if (user!!.filter_age_range_from == 0) {
                user!!.filter_age_range_from = 18
            }
            if (user!!.filter_age_range_to == 0) {
                user!!.filter_age_range_to = 30
            }
            // The nearby query needs both lat and lng to be non-zero, so no request is sent when
            // either one is 0.0.
            if (mParam1 == "Nearby") {
                if (user!!.lat != 0.0 && user!!.lng != 0.0) {
                    loginPresenter.getNearbyUsers(user!!.api_key,
                            user!!.id,
                            user!!.lat,
                            user!!.lng,
                            filterAgeFrom,
                            filterAgeTo,
                            filterGender,
                            filterPhoto,
                            filterCountryCode,
                            paging)
                }
            } else if (mParam1 == "Poppular") {
                // The popular query differs from the others in also sending the user's own
                // country_code.
                loginPresenter.getInteredUsers(user!!.api_key,
                        user!!.id,
                        user!!.lat,
                        user!!.lng,
                        filterAgeFrom,
                        filterAgeTo,
                        filterGender,
                        filterPhoto,
                        filterCountryCode,
                        user!!.country_code,
                        paging)
            } else {
                loginPresenter.getGlobalbyUsers(user!!.api_key,
                        user!!.id,
                        user!!.lat,
                        user!!.lng,
                        filterAgeFrom,
                        filterAgeTo,
                        filterGender,
                        filterPhoto,
                        filterCountryCode,
                        paging)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_users, container, false)
        gridView = view.findViewById(R.id.gridView)
        swipeRefresh = view.findViewById(R.id.swipe_refresh)

        // Every item takes one of the three spans, so the grid is always three columns wide.
        val layoutManager = GridLayoutManager(activity, 3)
        val spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(pos: Int): Int {
                adapter.getData(pos)
                return 1
            }
        }
        loadingIndicatorView = view.findViewById(R.id.avi)
        layoutManager.spanSizeLookup = spanSizeLookup
        gridView?.layoutManager = layoutManager
        adapter.register(UserViewHolder::class.java, oneClick)
        adapter.attachTo(gridView!!)
        // The next page loads when the last visible position equals the last adapter index. For
        // example, with 30 items, showing position 29 raises paging to 2 and sends the request.
        gridView?.setOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Despite its name, this is the adapter's total item count, not the number of
                // items on screen.
                val visibleItemCount = layoutManager.itemCount
                val lastVisibleItem = layoutManager.findLastVisibleItemPosition()

                if (!mLoading && lastVisibleItem == visibleItemCount - 1) {
                    mLoading = true
                    paging++
                    if (mParam1 == "Nearby") {
                        if (user!!.lat != 0.0 && user!!.lng != 0.0) {
                            loginPresenter.getNearbyUsers(user!!.api_key,
                                    user!!.id,
                                    user!!.lat,
                                    user!!.lng,
                                    filterAgeFrom,
                                    filterAgeTo,
                                    filterGender,
                                    filterPhoto,
                                    filterCountryCode,
                                    paging)
                        } else {
                            // With no location, the nearby feed cannot page, so the increment and
                            // the loading flag are undone.
                            mLoading = false
                            paging--
                        }
                    } else if (mParam1 == "Poppular") {
                        loginPresenter.getInteredUsers(user!!.api_key,
                                user!!.id,
                                user!!.lat,
                                user!!.lng,
                                filterAgeFrom,
                                filterAgeTo,
                                filterGender,
                                filterPhoto,
                                filterCountryCode,
                                user!!.country_code,
                                paging)
                    } else {
                        loginPresenter.getGlobalbyUsers(user!!.api_key,
                                user!!.id,
                                user!!.lat,
                                user!!.lng,
                                filterAgeFrom,
                                filterAgeTo,
                                filterGender,
                                filterPhoto,
                                filterCountryCode,
                                paging)
                    }
                }
            }
        })
        setGridViewOnItemClickListener()
        // A pull-to-refresh starts again from page 1, so a successful response replaces the whole
        // grid.
        swipeRefresh?.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                paging = 1
                loadData()
            }

        })

        return view
    }

    /**
     * Forwards to the host only while attached; otherwise the event is dropped.
     */
    fun onButtonPressed(uri: Uri) {
        if (mListener != null) {
            mListener!!.onFragmentInteraction(uri)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement the listener; attaching to any other context fails at once.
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
     * Page 1 clears the adapter before loading, so refreshes and filter changes replace the list
     * while later pages append. A response whose users list is null makes users!! throw.
     */
    override fun sucessfullProgress(data: Any?, type: TypeProgress) {
        swipeRefresh?.setRefreshing(false)
        val users = (data as UsersAPIResponse).users
        System.out.print(users)
        if (paging == 1) {
            adapter.removeAllData()
        }
        adapter.loadData(users!!)


    }

    /**
     * Sets mLoading as well, so scrolling cannot start another request while this one shows
     * progress.
     */
    override fun showProgress(progress: String) {
        loadingIndicatorView?.show()
        mLoading = true
    }

    /**
     * Clearing mLoading here is what allows the next scroll to the end to request another page.
     */
    override fun hideProgress() {
        swipeRefresh?.setRefreshing(false)
        loadingIndicatorView?.hide()
        mLoading = false
    }

    /**
     * Moves paging back after a failed later page so the next scroll asks for it again. For
     * example, if page 3 fails, paging goes to 2 and the next trigger requests 3 again. Page 1 is
     * never decremented.
     */
    override fun onError(throwable: Throwable?) {
        swipeRefresh?.setRefreshing(false)
        if (paging > 1) paging -= 1
        if (throwable != null) {
            activity!!.toast(throwable.javaClass.name + ": " + throwable.message)
        }
    }

    override fun showToast(message: String) {
        activity!!.toast(message)
    }

    /**
     * The remaining LoginView callbacks have empty bodies, so these events have no effect on this
     * screen.
     */
    override fun openActivity(user: UserAPIResponse?, type: TypeProgress) {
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

    /**
     * The parameters are stored in the fragment's arguments Bundle so they are there again when
     * the system recreates the fragment.
     */
    companion object {
        private var ARG_PARAM1 = "param1"
        private var ARG_PARAM2 = "param2"

        fun newInstance(param1: String, param2: String): UsersFragment {
            val fragment = UsersFragment()
            val args = Bundle()
            args.putString(ARG_PARAM1, param1)
            args.putString(ARG_PARAM2, param2)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Feed selector compared with "Nearby" and "Poppular"; any other value, including null,
     * selects the global feed.
     */
    private var mParam1: String? = null
    private var mParam2: String? = null

    private fun setGridViewOnItemClickListener() {
    }
}
