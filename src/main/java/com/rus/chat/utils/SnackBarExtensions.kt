// Helper taken over from another project (com.rus.chat), kept in that project's package.
package com.rus.chat.utils

import android.view.View
import com.google.android.material.snackbar.Snackbar

fun View.showSnackBar(message: String?) {
    Snackbar.make(this, message!!, Snackbar.LENGTH_LONG).show()
}
