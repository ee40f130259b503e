/*
 * Binds a contact request row with avatar, full name and optional message, and passes both action
 * buttons to the row click listener.
 */
package com.zalletor.datingapps.teendating

import android.view.View

import com.zalletor.datingapps.model.session.User
import com.werb.library.MoreViewHolder

import kotlinx.android.synthetic.main.item_view_contact_notification.view.*

class NotificationViewHolder(containerView: View) : MoreViewHolder<User>(containerView) {

    override fun bindData(data: User, payloads: List<Any>){
        with(containerView) {
            img_avatar.setImageURI(data.avatar)
            txt_name.text = data.firstName+" "+data.lastName
            // Setting empty text for a null message stops a recycled row from showing an earlier
            // user's comment.
            if(data.message!=null)
              txt_comment.text = data.message.toString()
            else
              txt_comment.text = ""

            addOnClickListener(btn_add)
            addOnClickListener(btn_delete)
        }
    }

}
