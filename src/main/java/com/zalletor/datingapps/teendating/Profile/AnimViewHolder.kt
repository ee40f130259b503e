package com.zalletor.datingapps.teendating.Profile

import android.view.View
import com.werb.library.MoreViewHolder
import kotlinx.android.synthetic.main.item_view_anim.view.*

/** One answer of an onboarding step in UpdateProfileActivity (layout item_view_anim). */
class AnimViewHolder(containerView: View) : MoreViewHolder<String>(containerView) {

    override fun bindData(data: String, payloads: List<Any>) {
        containerView.title.text = data
        addOnClickListener(itemView)
    }
}
