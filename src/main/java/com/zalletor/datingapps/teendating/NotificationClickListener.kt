package com.zalletor.datingapps.teendating

import android.view.View

import com.werb.library.action.MoreClickListener

class NotificationClickListener : MoreClickListener {

    override fun onItemClick(view: View, position: Int) {
    }
}
