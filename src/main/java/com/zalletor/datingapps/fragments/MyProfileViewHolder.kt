/*
 * Binds the profile header row from a UserSettingEntity: the avatar image and the full name, with
 * the whole row reporting clicks to the adapter's click listener.
 */
package com.zalletor.datingapps.fragments

import android.view.View
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.zalletor.datingapps.model.session.UserSettingEntity
import com.zalletor.datingapps.teendating.R
import com.werb.library.MoreViewHolder

class MyProfileViewHolder(containerView: View) : MoreViewHolder<UserSettingEntity>(containerView) {

    override fun bindData(data: UserSettingEntity, payloads: List<Any>) {
        val imageAvatar = containerView.findViewById<SimpleDraweeView>(R.id.img_avatar)
        // The avatar is preferred to the photo; when both are empty, no image call is made and the
        // view is left as it was.
        if (data.avatar.isNotEmpty()) {
            imageAvatar.setImageURI(data.avatar)
        } else if (data.photo.isNotEmpty()) {
            imageAvatar.setImageURI(data.photo)
        }
        containerView.findViewById<TextView>(R.id.txt_name).text = data.fullName

        addOnClickListener(itemView)
    }
}
