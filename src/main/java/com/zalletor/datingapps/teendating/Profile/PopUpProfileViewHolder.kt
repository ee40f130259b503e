/*
 * Puts one answer string into its row's title view and makes the whole row clickable, so the click
 * listener registered with the adapter gets the tap.
 */
package com.zalletor.datingapps.teendating.Profile

import android.view.View
import com.werb.library.MoreViewHolder
import kotlinx.android.synthetic.main.item_view_pop_profile.view.*

/** One answer of ProfilePopupActivity (layout item_view_pop_profile). */
class PopUpProfileViewHolder(containerView: View) : MoreViewHolder<String>(containerView) {

    override fun bindData(data: String, payloads: List<Any>) {
        containerView.title.text = data
        addOnClickListener(itemView)
    }
}
