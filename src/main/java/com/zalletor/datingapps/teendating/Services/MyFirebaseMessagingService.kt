/*
 * Turns incoming Firebase messages into a system notification and, when an activity is showing, an
 * in-app Alerter banner. onMessageReceived logs the sender and any data payload, and only when the
 * message carries a notification part does it pass that part's body and title to sendNotification.
 * That method builds a tap intent into TabbarActivity, ensures the channel exists on Android O and
 * later, posts the notification, then shows the banner over App.currentActivity.
 */
package com.zalletor.datingapps.teendating.Services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import android.app.PendingIntent
import android.content.Intent
import android.media.RingtoneManager
import android.util.Log
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.zalletor.datingapps.App
import com.zalletor.datingapps.teendating.R
import com.zalletor.datingapps.teendating.TabbarActivity
import com.tapadoo.alerter.Alerter

class MyFirebaseMessagingService : FirebaseMessagingService() {

    private var TAG = "MyFirebaseMessagingService"

    override fun onMessageReceived(remoteMessage: RemoteMessage) {

        Log.d(TAG, "FROM : " + remoteMessage.from)

        // Data-only messages are logged here and produce no notification.
        if (!remoteMessage.data.isEmpty()) {
            Log.d(TAG, "Message data : " + remoteMessage.data)
        }

        if (remoteMessage.notification != null) {
            Log.d(TAG, "Message body : " + remoteMessage.notification!!.body)
            sendNotification(remoteMessage.notification!!.body, remoteMessage.notification!!.title)
        }
    }

    private fun sendNotification(messageBody: String?, title: String?) {
        val intent = Intent(this, TabbarActivity::class.java)
        // Clears activities above an existing TabbarActivity so the tap lands on it.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.putExtra("Notification", messageBody);

        val pendingIntent =
            PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT)

        val defaultSoundUri =
            RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        // The channel id "Notification" must match the channel created below, or the notification
        // is not shown on Android O and later.
        val notificationBuilder = NotificationCompat.Builder(this, "Notification")
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(title)
            .setContentText(messageBody)
            .setAutoCancel(true)
            .setSound(defaultSoundUri)
            .setContentIntent(pendingIntent)

        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(NotificationChannel("Notification", "Notification", NotificationManager.IMPORTANCE_DEFAULT))
        }
        // A fixed id means each new notification replaces the previous one rather than stacking.
        val notificationId = 0
        notificationManager.notify(notificationId, notificationBuilder.build())

        // Also show an in-app alert when an activity is in the foreground
        if (App.currentActivity  != null && messageBody != null && title != null)
            Alerter.create(App.currentActivity!!)
                .setTitle(title)
                .setText(messageBody)
                .setBackgroundColorRes(R.color.colorAccent)
                .show()
    }
}
