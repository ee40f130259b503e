// Stand-in for androidpagecontrol's PageControl (com.androidpagecontrol, not served from Maven): one dot per
// page of a ViewPager, the current page's dot filled; it follows the pager's page changes.
package com.androidpagecontrol

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager

class PageControl @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    View(context, attrs, defStyle) {

    private var pager: ViewPager? = null
    private var position = 0
    private val density = resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val follow = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(p: Int) = setPosition(p)
    }

    val count: Int get() = pager?.adapter?.count ?: 0

    fun setViewPager(viewPager: ViewPager?) {
        pager?.removeOnPageChangeListener(follow)
        pager = viewPager
        viewPager?.addOnPageChangeListener(follow)
        position = viewPager?.currentItem ?: 0
        requestLayout(); invalidate()
    }

    fun setPosition(position: Int) {
        this.position = position
        pager?.let { if (it.currentItem != position && position in 0 until count) it.currentItem = position }
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(resolveSize((count * 16 * density).toInt() + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize((16 * density).toInt() + paddingTop + paddingBottom, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        val n = count
        if (n == 0) return
        val step = 16 * density
        val x0 = (width - n * step) / 2f + step / 2
        val cy = height / 2f
        for (i in 0 until n) {
            paint.color = if (i == position) Color.DKGRAY else Color.LTGRAY
            canvas.drawCircle(x0 + i * step, cy, 4 * density, paint)
        }
    }
}
