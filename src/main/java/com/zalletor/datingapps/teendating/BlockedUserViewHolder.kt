/*
 * Binds a blocked user to a list row, showing the avatar and the first and last name joined by a
 * space. The row's unlock button passes the user's id back to the hosting screen.
 */
package com.zalletor.datingapps.teendating

import android.view.View
import com.zalletor.datingapps.model.session.User
import com.werb.library.MoreViewHolder
import kotlinx.android.synthetic.main.item_view_blocked_user.view.*

class BlockedUserViewHolder(containerView: View) : MoreViewHolder<User>(containerView) {

    override fun bindData(data: User, payloads: List<Any>) {

        containerView.img_avatar.setImageURI(data.avatar)

        containerView.txt_name.text = data.firstName + " " + data.lastName

        containerView.btn_unlock.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // Only a BlockedContactsActivity host is called, so under any other context the
                // button does nothing.
                if (containerView.context is BlockedContactsActivity) {
                    print("Test")
                    (containerView.context as BlockedContactsActivity).unlock(data.id)
                }
            }
        })

        // don't forget addOnClickListener !!!
        addOnClickListener(itemView)

    }
}
