// Stand-in for Cutta/TagView's TagView (com.cunoraz.tagview, not served from Maven): a wrapping row of tags,
// one direct child view per tag, with a "×" delete mark on deletable tags.
package com.cunoraz.tagview

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

class TagView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    ViewGroup(context, attrs, defStyle) {

    interface OnTagClickListener { fun onTagClick(tag: Tag?, position: Int) }
    interface OnTagDeleteListener { fun onTagDeleted(view: TagView?, tag: Tag?, position: Int) }
    interface OnTagLongClickListener { fun onTagLongClick(tag: Tag?, position: Int) }

    private val tags = ArrayList<Tag>()
    private var clickListener: OnTagClickListener? = null
    private var deleteListener: OnTagDeleteListener? = null
    private var longClickListener: OnTagLongClickListener? = null
    private val gap = (6 * resources.displayMetrics.density).toInt()

    fun setOnTagClickListener(l: OnTagClickListener?) { clickListener = l }
    fun setOnTagDeleteListener(l: OnTagDeleteListener?) { deleteListener = l }
    fun setOnTagLongClickListener(l: OnTagLongClickListener?) { longClickListener = l }

    fun getTags(): List<Tag> = ArrayList(tags)

    fun addTag(tag: Tag) { tags.add(tag); addView(tagView(tag)) }

    fun remove(position: Int) {
        if (position !in tags.indices) return
        tags.removeAt(position); removeViewAt(position)
    }

    fun removeAll() { tags.clear(); removeAllViews() }

    private fun tagView(tag: Tag): View {
        val pad = gap
        val row = LinearLayout(context)
        row.gravity = Gravity.CENTER_VERTICAL
        row.setPadding(pad * 2, pad, pad * 2, pad)
        // Every tag gets the same grey rounded background and dark-grey text here; the TagView
        // library draws each Tag with that Tag's own colours, text size and corner radius, which
        // this Tag class does not carry.
        row.background = GradientDrawable().apply { cornerRadius = pad * 3f; setColor(Color.parseColor("#E0E0E0")) }
        row.addView(TextView(context).apply { text = tag.text; setTextColor(Color.DKGRAY) })
        row.setOnClickListener { clickListener?.onTagClick(tag, indexOfChild(row)) }
        row.setOnLongClickListener { longClickListener?.onTagLongClick(tag, indexOfChild(row)); longClickListener != null }
        if (tag.isDeletable) {
            row.addView(TextView(context).apply {
                text = "  ×"; setTextColor(Color.GRAY); contentDescription = "delete ${tag.text}"
                setOnClickListener { deleteListener?.onTagDeleted(this@TagView, tag, indexOfChild(row)) }
            })
        }
        return row
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val maxWidth = if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) Int.MAX_VALUE
        else MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        var x = 0; var y = 0; var lineHeight = 0; var widest = 0
        for (i in 0 until childCount) {
            val c = getChildAt(i)
            if (c.visibility == GONE) continue
            c.measure(MeasureSpec.makeMeasureSpec(maxWidth.coerceAtLeast(0), MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
            if (x > 0 && x + c.measuredWidth > maxWidth) { x = 0; y += lineHeight + gap; lineHeight = 0 }
            x += c.measuredWidth + gap
            widest = maxOf(widest, x - gap)
            lineHeight = maxOf(lineHeight, c.measuredHeight)
        }
        setMeasuredDimension(resolveSize(widest + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize(y + lineHeight + paddingTop + paddingBottom, heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val maxWidth = r - l - paddingLeft - paddingRight
        var x = 0; var y = 0; var lineHeight = 0
        for (i in 0 until childCount) {
            val c = getChildAt(i)
            if (c.visibility == GONE) continue
            if (x > 0 && x + c.measuredWidth > maxWidth) { x = 0; y += lineHeight + gap; lineHeight = 0 }
            c.layout(paddingLeft + x, paddingTop + y, paddingLeft + x + c.measuredWidth, paddingTop + y + c.measuredHeight)
            x += c.measuredWidth + gap
            lineHeight = maxOf(lineHeight, c.measuredHeight)
        }
    }
}
