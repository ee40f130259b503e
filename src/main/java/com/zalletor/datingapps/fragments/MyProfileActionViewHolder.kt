/*
 * Binds one MyProfileData action row: its icon and title, with the whole row reporting clicks to
 * the adapter's click listener.
 */
package com.zalletor.datingapps.fragments

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zalletor.datingapps.teendating.R
import com.werb.library.MoreViewHolder

class MyProfileActionViewHolder(containerView: View) : MoreViewHolder<MyProfileData>(containerView) {

    override fun bindData(data: MyProfileData, payloads: List<Any>) {
        val imageIcon = containerView.findViewById<ImageView>(R.id.img_icon)
        // An icon of 0 means no drawable, so the old image is cleared and the view collapsed, and
        // a recycled row shows no earlier icon.
        if (data.icon == 0) {
            imageIcon.setImageDrawable(null)
            imageIcon.visibility = View.GONE
        } else {
            imageIcon.setImageResource(data.icon)
            imageIcon.visibility = View.VISIBLE
        }
        containerView.findViewById<TextView>(R.id.txt_title).text = data.title

        addOnClickListener(itemView)
    }
}
