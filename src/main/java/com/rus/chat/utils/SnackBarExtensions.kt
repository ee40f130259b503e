// Helper taken over from another project (com.rus.chat), kept in that project's package.
package com.rus.chat.utils

import android.view.View
import android.widget.Toast
import com.google.android.material.snackbar.Snackbar

fun View.showSnackBar(message: String?) {
    if (message.isNullOrEmpty()) return
    try {
        Snackbar.make(this, message, Snackbar.LENGTH_LONG).show()
    } catch (e: IllegalArgumentException) {
        // No parent to host a snackbar (the view is not attached): fall back to a toast.
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }
}
