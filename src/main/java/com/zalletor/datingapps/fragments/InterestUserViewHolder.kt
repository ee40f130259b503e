package com.zalletor.datingapps.fragments

import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.zalletor.datingapps.model.session.UserEntity
import com.zalletor.datingapps.teendating.R
import com.werb.library.MoreViewHolder

/**
 * One card of the Discover page (InterestFragment): photo, name, age and about-me, with dislike,
 * like and chat buttons. The card and each button report to the click listener of the adapter,
 * which tells them apart by the clicked view's id.
 */
class InterestUserViewHolder(containerView: View) : MoreViewHolder<UserEntity>(containerView) {

    override fun bindData(data: UserEntity, payloads: List<Any>) {
        val imagePhoto = containerView.findViewById<SimpleDraweeView>(R.id.img_interest_photo)
        if (data.avatar.isNotEmpty()) {
            imagePhoto.setImageURI(data.avatar)
        } else if (data.photo.isNotEmpty()) {
            imagePhoto.setImageURI(data.photo)
        } else {
            imagePhoto.setImageURI(null as String?)
        }

        containerView.findViewById<TextView>(R.id.txt_interest_name).text = "${data.first_name} ${data.last_name}"

        val textAge = containerView.findViewById<TextView>(R.id.txt_interest_age)
        textAge.text = data.age.toString()
        if (data.gender == 1) {
            textAge.setBackgroundResource(R.drawable.rounded_textview)
        } else {
            textAge.setBackgroundResource(R.drawable.rounded_textview_female)
        }

        val textComment = containerView.findViewById<TextView>(R.id.txt_interest_comment)
        textComment.text = data.comment
        textComment.visibility = if (data.comment.isEmpty()) View.GONE else View.VISIBLE

        addOnClickListener(itemView)
        addOnClickListener(containerView.findViewById<ImageButton>(R.id.btn_interest_dislike))
        addOnClickListener(containerView.findViewById<ImageButton>(R.id.btn_interest_like))
        addOnClickListener(containerView.findViewById<ImageButton>(R.id.btn_interest_chat))
    }
}
