/*
 * Fills a list row for a user with avatar, full name and how long ago they were online, and passes
 * clicks and long clicks on the row to the list's listeners.
 */
package com.zalletor.datingapps.fragments

import android.text.format.DateUtils
import android.view.View
import com.facebook.drawee.view.SimpleDraweeView
import com.zalletor.datingapps.customview.CustomFontTextView
import com.zalletor.datingapps.model.session.User
import com.zalletor.datingapps.teendating.R
import com.werb.library.MoreViewHolder

class ContactViewHolder(containerView: View):
    MoreViewHolder<User>(containerView){

    override fun bindData(data: User, payloads: List<Any>) {
        containerView.findViewById<SimpleDraweeView>(R.id.image_view_chat).setImageURI(data.avatar)
        containerView.findViewById<CustomFontTextView>(R.id.text_view_chat_name).text = "${data.firstName} ${data.lastName}"
        // Multiplies lastOnline by 1000, treating it as seconds and turning it into milliseconds,
        // so a value 60 seconds before now shows as one minute ago.
        containerView.findViewById<CustomFontTextView>(R.id.text_view_time).text =
            DateUtils.getRelativeTimeSpanString(data.lastOnline * 1000)
        // Runs on every bind, so the whole row, not one child view, sends the click events.
        addOnClickListener(itemView)
        addOnLongClickListener(itemView)
    }

}
