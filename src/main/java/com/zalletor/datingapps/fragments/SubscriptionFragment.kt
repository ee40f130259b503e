/*
 * Shows one subscription benefit page: an icon, a title and a description, chosen by the integer
 * typeView. The host sets typeView before the view is built. onCreateView then finds the three
 * views and calls loadDataType, which maps the type to a drawable and two string resources and
 * hands them to loadData to fill in. The host activity must implement
 * OnFragmentInteractionListener, and onAttach enforces this.
 */
package com.zalletor.datingapps.fragments

import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.zalletor.datingapps.teendating.R

class SubscriptionFragment : Fragment() {
    /**
     * Read from the arguments bundle in onCreate; nothing else in this class reads them.
     */
    private var mParam1: String? = null
    private var mParam2: String? = null
    /**
     * Holds the host activity only between onAttach and onDetach, so it is null at any other time.
     */
    private var mListener: OnFragmentInteractionListener? = null
    var image_type: ImageView? = null
    var text_view_name: TextView? = null
    var text_view_desc: TextView? = null
    /**
     * Selects the page content and is read once, in onCreateView. For example, 2 shows the chat
     * icon and strings. Values outside 0 to 4 leave the views as inflated.
     */
    var typeView = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are present only when the fragment was built through newInstance or given a
        // bundle by the caller.
        if (arguments != null) {
            mParam1 = arguments!!.getString(ARG_PARAM1)
            mParam2 = arguments!!.getString(ARG_PARAM2)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_subscription, container, false)
        // These views must be assigned before loadDataType runs, because loadData dereferences
        // them with !!.
        image_type = view.findViewById(R.id.image_type)
        text_view_name = view.findViewById(R.id.text_view_name)
        text_view_desc = view.findViewById(R.id.text_view_description)
        loadDataType(typeView)
        return view
    }

    /**
     * This needs an attached activity, since every branch calls activity!! to read string
     * resources.
     */
    fun loadDataType(type: Int) {
        if (type == 0) {
            loadData(
                R.drawable.btn_preview,
                activity!!.resources.getString(R.string.sub_preview),
                activity!!.resources.getString(R.string.sub_desc_preview)
            )
        } else if (type == 1) {
            loadData(
                R.drawable.btn_like,
                activity!!.resources.getString(R.string.sub_interested),
                activity!!.resources.getString(R.string.sub_desc_interested)
            )
        } else if (type == 2) {
            loadData(
                R.drawable.btn_chat,
                activity!!.resources.getString(R.string.sub_chat),
                activity!!.resources.getString(R.string.sub_desc_chat)
            )
        } else if (type == 3) {
            loadData(
                R.drawable.btn_social,
                activity!!.resources.getString(R.string.sub_social),
                activity!!.resources.getString(R.string.sub_desc_social)
            )
        } else if (type == 4) {
            loadData(
                R.drawable.btn_remove_ads,
                activity!!.resources.getString(R.string.sub_ads),
                activity!!.resources.getString(R.string.sub_desc_ads)
            )
        }
    }

    /**
     * This may only run after onCreateView has set image_type and both text views; otherwise the
     * !! calls throw.
     */
    fun loadData(photo: Int, title: String, desc: String) {
        // On API 21 and later, the drawable is resolved against the activity theme; older devices
        // use the single-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image_type!!.setImageDrawable(resources.getDrawable(photo, activity!!.theme))
        } else {
            image_type!!.setImageDrawable(resources.getDrawable(photo))
        }
        text_view_name!!.text = title
        text_view_desc!!.text = desc
    }

    /**
     * The URI is forwarded only while a host is attached; otherwise the call does nothing.
     */
    fun onButtonPressed(uri: Uri) {
        if (mListener != null) {
            mListener!!.onFragmentInteraction(uri)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement the listener fails fast here, before any view is created.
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
         * @return A new instance of fragment SubscriptionFragment.
         */
        fun newInstance(param1: String, param2: String): SubscriptionFragment {
            // Both strings go under the same keys that onCreate reads back, so the values survive
            // fragment recreation with the arguments bundle.
            val fragment = SubscriptionFragment()
            val args = Bundle()
            args.putString(ARG_PARAM1, param1)
            args.putString(ARG_PARAM2, param2)
            fragment.arguments = args
            return fragment
        }
    }
}
