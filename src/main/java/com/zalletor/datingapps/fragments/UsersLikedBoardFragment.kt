package com.zalletor.datingapps.fragments

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.zalletor.datingapps.adapter.TabAdapter
import com.zalletor.datingapps.customview.ScrollableViewPager
import com.zalletor.datingapps.teendating.R

/**
 * The Likes tab: who liked me, and who visited my profile, one UsersLikedFragment each.
 */
class UsersLikedBoardFragment : Fragment() {

    var fragmentsList = ArrayList<Fragment>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragmentsList.add(UsersLikedFragment.newInstance(WHO_LIKED_ME, WHO_LIKED_ME))
        fragmentsList.add(UsersLikedFragment.newInstance(VISITORS, VISITORS))
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_users_liked_board, container, false)

        val viewPager = view.findViewById<ScrollableViewPager>(R.id.usersLikedBoardViewPager)
        viewPager.setCanScroll(false)
        viewPager.adapter = TabAdapter(childFragmentManager, fragmentsList)
        val btnWhoLikedMe = view.findViewById<Button>(R.id.btn_who_liked_me)
        val btnVisitors = view.findViewById<Button>(R.id.btn_visitors)

        btnWhoLikedMe.setOnClickListener {
            btnWhoLikedMe.setTextColor(ContextCompat.getColor(activity!!, R.color.colorWhite))
            btnVisitors.setTextColor(ContextCompat.getColor(activity!!, R.color.colorTextGary))
            viewPager.setCurrentItem(0, true)
        }
        btnVisitors.setOnClickListener {
            btnVisitors.setTextColor(ContextCompat.getColor(activity!!, R.color.colorWhite))
            btnWhoLikedMe.setTextColor(ContextCompat.getColor(activity!!, R.color.colorTextGary))
            viewPager.setCurrentItem(1, true)
        }

        return view
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    interface OnFragmentInteractionListener {
        fun onFragmentInteraction(uri: Uri)
    }

    companion object {
        // UsersLikedFragment loads the users who liked me for "WhoLikedMe", the visitors otherwise.
        private const val WHO_LIKED_ME = "WhoLikedMe"
        private const val VISITORS = "Visitors"

        fun newInstance(param1: String, param2: String) = UsersLikedBoardFragment()
    }
}
