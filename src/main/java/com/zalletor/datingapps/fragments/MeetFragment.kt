/*
 * Hosts the Meet screen: a non-swipeable pager with an interest page and a nearby-users page,
 * switched by two buttons that also swap their text colors. The header shows the signed-in user's
 * avatar from the injected UsersManager and opens the profile or filter screen with a scene
 * transition. onCreate must inject the manager before onCreateView reads it. The host context must
 * implement OnFragmentInteractionListener, or attaching fails.
 */
package com.zalletor.datingapps.fragments

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.facebook.drawee.view.SimpleDraweeView
import com.zalletor.datingapps.App
import com.zalletor.datingapps.adapter.TabAdapter
import com.zalletor.datingapps.customview.ScrollableViewPager
import com.zalletor.datingapps.model.session.UsersManager
import com.zalletor.datingapps.teendating.FilterActivity
import com.zalletor.datingapps.teendating.Profile.ProfileActivity
import com.zalletor.datingapps.teendating.R

import javax.inject.Inject

/**
 * These are the Bundle keys shared by newInstance, which writes the two string arguments, and
 * onCreate, which reads them back.
 */
private var ARG_PARAM1 = "param1"
private var ARG_PARAM2 = "param2"


class MeetFragment : Fragment() {
    private var mParam1: String? = null
    private var mParam2: String? = null
    private var mListener: OnFragmentInteractionListener? = null
    @Inject
    lateinit var usersManager: UsersManager
    /**
     * Pages are handed to the pager in order: position 0 is interestFragment and 1 is
     * nearUsersFragment, matching the setCurrentItem indexes the buttons use.
     */
    var fragmentsList: ArrayList<Fragment> = arrayListOf()
    var interestFragment: InterestFragment = InterestFragment.newInstance("Poppular", "Poppular")
    var nearUsersFragment: UsersFragment = UsersFragment.newInstance("Nearby", "Nearby")
    var globalUsersFragment: UsersFragment = UsersFragment.newInstance("Global", "Global")

    companion object {
        fun newInstance(param1: String, param2: String): MeetFragment {
            val fragment = MeetFragment()
            val args = Bundle()
            args.putString(ARG_PARAM1, param1)
            args.putString(ARG_PARAM2, param2)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity!!.application as App).addSessionComponent().inject(this)
        if (arguments != null) {
            mParam1 = arguments?.getString(ARG_PARAM1)
            mParam2 = arguments?.getString(ARG_PARAM2)
        }
        // Prevents the pages from being added twice if onCreate runs again on the same instance,
        // which would double the pager's page count.
        if(fragmentsList.size == 0) {
             fragmentsList.add(interestFragment)
            fragmentsList.add(nearUsersFragment)
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view =  inflater.inflate(R.layout.fragment_meet, container, false)
        val viewPager =  view.findViewById<ScrollableViewPager>(R.id.viewPager)
        val avatar =  view.findViewById<SimpleDraweeView>(R.id.avatarImageView)
        val user = usersManager.user
        avatar.setImageURI(user?.avatar)
        // Swiping is disabled, so pages change only through the buttons below. This keeps the
        // button colors in step with the visible page.
        viewPager.setCanScroll(false)
        // childFragmentManager is used because the pages are nested inside this fragment.
        viewPager.setAdapter(TabAdapter(childFragmentManager, fragmentsList))
        val btnNearby = view.findViewById<Button>(R.id.btn_nearby)
        val btnDiscover = view.findViewById<Button>(R.id.btn_discover)
        val filter = view.findViewById<ImageButton>(R.id.filterButton)

        btnDiscover.setOnClickListener {
            // The tapped button turns white and the other turns gray, marking the current page.
            btnDiscover.setTextColor(ContextCompat.getColor(activity as Context, R.color.colorWhite))
            btnNearby.setTextColor(ContextCompat.getColor(activity as Context, R.color.colorTextGary))
            viewPager.setCurrentItem(0, true)

        }

        btnNearby.setOnClickListener {
            btnNearby.setTextColor(ContextCompat.getColor(activity as Context, R.color.colorWhite))
            btnDiscover.setTextColor(ContextCompat.getColor(activity as Context, R.color.colorTextGary))
            viewPager.setCurrentItem(1, true)
        }

        avatar.setOnClickListener {
            val intentOpenProfile = Intent(activity,ProfileActivity::class.java)
            // makeSceneTransitionAnimation needs the hosting Activity, so a click arriving after
            // detach makes activity!! throw.
            startActivity(intentOpenProfile,
                    ActivityOptions.makeSceneTransitionAnimation(activity!!).toBundle()
            )
        }
        filter.setOnClickListener {
            val intent = Intent(activity, FilterActivity::class.java)
            startActivity(intent,ActivityOptions.makeSceneTransitionAnimation(activity!!).toBundle())
        }
        return view
    }

    /**
     * Forwards to the host only while attached. mListener is null before onAttach and after
     * onDetach.
     */
    fun onButtonPressed(uri: Uri) {
        if (mListener != null) {
            mListener!!.onFragmentInteraction(uri)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Any context that does not implement the interface makes attach fail with a
        // RuntimeException naming that context.
        if (context is OnFragmentInteractionListener) {
            mListener = context
        } else {
            throw RuntimeException(context.toString() + " must implement OnFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Dropping the listener on detach means the fragment keeps no reference to the old host.
        mListener = null
    }

    interface OnFragmentInteractionListener {
        fun onFragmentInteraction(uri: Uri)
    }
}
