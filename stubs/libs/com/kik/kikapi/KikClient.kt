// Stand-in for the Kik SDK's KikClient (com.kik.kikapi, not served from Maven): opens a Kik profile page
// with an ACTION_VIEW intent.
package com.kik.kikapi

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

class KikClient private constructor() {

    fun openProfileForKikUsername(context: Context, username: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://kik.me/" + Uri.encode(username)))
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try { context.startActivity(intent) } catch (e: ActivityNotFoundException) { }
    }

    companion object {
        private val instance = KikClient()
        @JvmStatic fun getInstance(): KikClient = instance
    }
}
