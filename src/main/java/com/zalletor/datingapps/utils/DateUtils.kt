/*
 * Formats epoch milliseconds as the backend's yyyy-MM-dd string, with a new SimpleDateFormat each
 * call, in the device's time zone.
 */
package com.zalletor.datingapps.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtils {

    /** The backend's date format, e.g. birthdays: "1999-12-31". */
    const val DATE_FORMAT = "yyyy-MM-dd"

    @JvmStatic
    fun getStringFromDate(millis: Long): String = SimpleDateFormat(DATE_FORMAT, Locale.US).format(Date(millis))
}
