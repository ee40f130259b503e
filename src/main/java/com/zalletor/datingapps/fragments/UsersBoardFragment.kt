/*
 * Hosts two child pages, messages and contacts, in a ScrollableViewPager, with two buttons that
 * switch between them. onCreate builds the page list once. onCreateView wires it into a TabAdapter
 * on childFragmentManager, so the pages belong to this fragment. Each button colors itself white
 * and the other grey, then moves the pager to its page index.
 */
package com.zalletor.datingapps.fragments

import android.content.Context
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

class UsersBoardFragment : Fragment() {

    private var mParam1: String? = null
    private var mParam2: String? = null

    private var mListener: OnFragmentInteractionListener? = null
    /**
     * The order is fixed: index 0 is MessagesFragment and index 1 is ContactsFragment, matching
     * the setCurrentItem indices used by the buttons.
     */
    var fragmentsList = ArrayList<Fragment>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mParam1 = it.getString(ARG_PARAM1)
            mParam2 = it.getString(ARG_PARAM2)
        }
        // The check keeps a second onCreate on the same instance from appending duplicate pages.
        // With an empty list, two fragments are added, for a size of 2.
        if (fragmentsList.size==0){
            val messagesFragment = MessagesFragment.newInstance("MessagesFragment", "MessagesFragment")
            val contactsFragment = ContactsFragment.newInstance("ContactsFragment", "ContactsFragment")
            fragmentsList.add(messagesFragment)
            fragmentsList.add(contactsFragment)
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view =  inflater.inflate(R.layout.fragment_users_board, container, false)

        val viewPager = view.findViewById<ScrollableViewPager>(R.id.usersBoardViewPager)
        viewPager.setCanScroll(false)
        // The child fragment manager scopes the page fragments to this fragment's lifecycle rather
        // than the activity's.
        viewPager.adapter = TabAdapter(childFragmentManager, fragmentsList)
        val btnMessages = view.findViewById<Button>(R.id.btn_messages)
        val btnContacts = view.findViewById<Button>(R.id.btn_contacts)

        btnMessages.setOnClickListener {
            // activity!! requires the fragment to be attached when the click arrives.
            btnMessages.setTextColor(ContextCompat.getColor(activity!!, R.color.colorWhite))
            btnContacts.setTextColor(ContextCompat.getColor(activity!!, R.color.colorTextGary))
            // The true argument asks the pager for an animated move to page 0.
            viewPager.setCurrentItem(0, true)
        }
        btnContacts.setOnClickListener {
            btnContacts.setTextColor(ContextCompat.getColor(activity!!, R.color.colorWhite))
            btnMessages.setTextColor(ContextCompat.getColor(activity!!, R.color.colorTextGary))
            // The target is index 1, which is the contacts page added second in onCreate.
            viewPager.setCurrentItem(1, true)
        }

        return view
    }

    fun onButtonPressed(uri: Uri) {
        mListener?.onFragmentInteraction(uri)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // As in SubscriptionFragment, attaching to a host without the listener throws immediately.
        if (context is OnFragmentInteractionListener) {
            mListener = context
        } else {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        mListener = null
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
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment UsersBoardFragment.
         */
        fun newInstance(param1: String, param2: String) =
            UsersBoardFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
