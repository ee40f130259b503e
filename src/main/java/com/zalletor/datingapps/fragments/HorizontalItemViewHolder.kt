/*
 * Binds one User to a horizontal list cell by showing "first last" and loading the avatar URI. It
 * registers the whole cell for clicks, which HorizontalViewHolder's click listener resolves to the
 * tapped user by position.
 */
package com.zalletor.datingapps.fragments

import android.annotation.SuppressLint
import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import com.facebook.drawee.view.SimpleDraweeView
import com.zalletor.datingapps.model.session.User
import com.zalletor.datingapps.teendating.R
import com.werb.library.MoreViewHolder

class HorizontalItemViewHolder(override val containerView: View): MoreViewHolder<User>(containerView) {
    @SuppressLint("SetTextI18n")
    override fun bindData(data: User, payloads: List<Any>) {
        val avatar = containerView.findViewById<SimpleDraweeView>(R.id.imgAvatar)
        val name = containerView.findViewById<AppCompatTextView>(R.id.title)
        name.text =  "${data.firstName} ${data.lastName}"
        avatar.setImageURI(data.avatar)
        addOnClickListener(itemView)
    }

}
