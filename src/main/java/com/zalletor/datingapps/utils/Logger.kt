/*
 * Writes debug messages to Logcat under one fixed tag.
 */
package com.zalletor.datingapps.utils

import android.util.Log

object Logger {
    private const val TAG = "DatingApps"

    @JvmStatic
    fun log(message: String) {
        Log.d(TAG, message)
    }
}
