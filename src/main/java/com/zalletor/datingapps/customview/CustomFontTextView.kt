package com.zalletor.datingapps.customview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * The text view of the list rows. The font comes from the layout (android:fontFamily / textStyle);
 * setTypeface(null, Typeface.BOLD) is used to mark unread rows.
 */
class CustomFontTextView : AppCompatTextView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}
