// Stand-in for Tapadoo's Alerter (com.tapadoo.alerter, not served from Maven): a banner with a title and a
// text laid over the top of the activity's content (android.R.id.content); it hides itself after a few
// seconds or when tapped. show() may be called from any thread.
package com.tapadoo.alerter

import android.app.Activity
import android.graphics.Color
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat

class Alerter private constructor(private val activity: Activity) {

    private var title: String? = null
    private var text: String? = null
    private var colorRes = 0
    private var duration = DEFAULT_DURATION

    fun setTitle(title: String?): Alerter { this.title = title; return this }
    fun setText(text: String?): Alerter { this.text = text; return this }
    fun setBackgroundColorRes(colorRes: Int): Alerter { this.colorRes = colorRes; return this }
    fun setDuration(millis: Long): Alerter { duration = millis; return this }

    fun show() {
        val main = Handler(Looper.getMainLooper())
        main.post {
            val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return@post
            val pad = (16 * activity.resources.displayMetrics.density).toInt()
            val color = try { if (colorRes != 0) ContextCompat.getColor(activity, colorRes) else Color.DKGRAY } catch (e: Exception) { Color.DKGRAY }
            val banner = LinearLayout(activity).apply {
                orientation = LinearLayout.VERTICAL
                setBackgroundColor(color); setPadding(pad, pad, pad, pad); elevation = pad / 2f
                tag = TAG
                addView(TextView(activity).apply { text = title; setTextColor(Color.WHITE); setTypeface(typeface, Typeface.BOLD) })
                addView(TextView(activity).apply { text = this@Alerter.text; setTextColor(Color.WHITE) })
            }
            content.findViewWithTag<android.view.View>(TAG)?.let { content.removeView(it) }
            content.addView(banner, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP))
            val hide = Runnable { (banner.parent as? ViewGroup)?.removeView(banner) }
            banner.setOnClickListener { hide.run() }
            main.postDelayed(hide, duration)
        }
    }

    companion object {
        const val DEFAULT_DURATION = 3000L
        /** The banner view's tag, to find it in the content view. */
        const val TAG = "com.tapadoo.alerter.Alert"

        @JvmStatic fun create(activity: Activity): Alerter = Alerter(activity)
    }
}
