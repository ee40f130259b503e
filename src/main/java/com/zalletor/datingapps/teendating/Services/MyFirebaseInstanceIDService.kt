/*
 * A Firebase messaging service that, on a new registration token, passes it to the superclass and
 * logs it; received messages go straight to the superclass with no handling of their own.
 */
package com.zalletor.datingapps.teendating.Services

import android.util.Log
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class MyFirebaseInstanceIDService : FirebaseMessagingService() {
    private var TAG = "MyFirebaseInstanceIDService"
    override fun onNewToken(s: String) {
        super.onNewToken(s)
        FirebaseInstanceId.getInstance().token
        Log.e("NEW_TOKEN", s)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
    }
}
