package com.zalletor.datingapps.teendating

import android.view.View

import com.zalletor.datingapps.model.session.User

import com.werb.library.action.MoreClickListener

/**
 * Handles taps on a request row's buttons: looks up that row's User by position, then accepts or
 * deletes it through the activity.
 */
class NotificationClickListener : MoreClickListener {

    override fun onItemClick(view: View, position: Int) {
        // This cast throws unless the row sits in NotificationActivity.
        val activity = view.context as NotificationActivity
        val user = activity.adapter.getData(position) as User
        when (view.id) {
            R.id.btn_add -> activity.acceptRequest(user)
            R.id.btn_delete -> activity.deleteRequest(user.id)
        }
    }
}
