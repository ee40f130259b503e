/*
 * Binds a UserEntity into a grid cell laid out by gridview_item: a picture, the full name and the
 * age. The age badge background depends on gender. Picture choice follows avatar first, then
 * photo, and it leaves the image untouched when both are empty.
 */
package com.zalletor.datingapps.fragments

import android.view.View
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.zalletor.datingapps.model.session.UserEntity
import com.zalletor.datingapps.teendating.R
import com.werb.library.MoreViewHolder
import com.werb.library.link.LayoutID

@LayoutID(layoutId = R.layout.gridview_item)
class UserViewHolder(containerView: View) : MoreViewHolder<UserEntity>(containerView) {

    override fun bindData(data: UserEntity, payloads: List<Any>) {

        if (data.avatar.isNotEmpty()) {
            val image_user = containerView.findViewById<SimpleDraweeView>(R.id.imageView)
            image_user.setImageURI(data.avatar)
        } else {
            // Unlike the avatar check, this one also treats a null photo as absent.
            if (!data.photo.isNullOrEmpty()){
                val image_user = containerView.findViewById<SimpleDraweeView>(R.id.imageView)
                image_user.setImageURI(data.photo)
            }
        }

        containerView.findViewById<TextView>(R.id.txtFullName).text = "${data.first_name} ${data.last_name}"
        // The age is shown as its decimal text, so 19 becomes "19".
        containerView.findViewById<TextView>(R.id.textAge).text = data.age.toString()

        // Only gender 1 gets rounded_textview. Every other value, such as 0 or 2, gets the
        // rounded_textview_female background.
        if (data.gender == 1){
            containerView.findViewById<TextView>(R.id.textAge).setBackgroundResource(R.drawable.rounded_textview)
        }else
            containerView.findViewById<TextView>(R.id.textAge).setBackgroundResource(R.drawable.rounded_textview_female)

        addOnClickListener(itemView)
    }
}
