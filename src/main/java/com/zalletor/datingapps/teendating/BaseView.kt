/*
 * View callbacks for reporting errors and showing snackbar or toast messages.
 */
package com.zalletor.datingapps.teendating

interface BaseView {
    fun onError(throwable: Throwable?)
    fun showSnackbar(message: String)
    fun showToast(message: String)
}
