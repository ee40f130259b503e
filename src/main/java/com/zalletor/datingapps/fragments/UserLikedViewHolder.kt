/*
 * Binds a UserEntity into a list row: an avatar image, the full name and the comment text. The
 * avatar URL takes priority. The photo URL is used only when the avatar is empty. When both are
 * empty, the image view is left unchanged.
 */
package com.zalletor.datingapps.fragments

import android.view.View
import com.facebook.drawee.view.SimpleDraweeView
import com.zalletor.datingapps.customview.CustomFontTextView
import com.zalletor.datingapps.model.session.UserEntity
import com.zalletor.datingapps.teendating.R
import com.werb.library.MoreViewHolder

class UserLikedViewHolder(containerView: View) : MoreViewHolder<UserEntity>(containerView) {

    override fun bindData(data: UserEntity, payloads: List<Any>) {
        val gender = data.gender

        if (data.avatar.isNotEmpty()) {
            val image_user = containerView.findViewById<SimpleDraweeView>(R.id.image_view_avatar)
            image_user.setImageURI(data.avatar)
        } else {
            if (data.photo.isNotEmpty()){
                val image_user = containerView.findViewById<SimpleDraweeView>(R.id.image_view_avatar)
                image_user.setImageURI(data.photo)
            }
        }

        // The name is first and last name joined by one space, so a user with only a first name of
        // "Ann" shows "Ann ".
        containerView.findViewById<CustomFontTextView>(R.id.text_view_name).text = "${data.first_name} ${data.last_name}"
        containerView.findViewById<CustomFontTextView>(R.id.text_view_comment).text = data.comment


        // The whole row view is passed to the base class's addOnClickListener on every bind.
        addOnClickListener(itemView)
    }
}
