// Stand-in for AVLoadingIndicatorView (com.wang.avi, not served from Maven): an indeterminate ProgressBar
// that show()/hide() make visible or gone.
package com.wang.avi

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

class AVLoadingIndicatorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    ProgressBar(context, attrs, defStyle) {
    init { isIndeterminate = true }
    fun show() { visibility = VISIBLE }
    fun hide() { visibility = GONE }
}
