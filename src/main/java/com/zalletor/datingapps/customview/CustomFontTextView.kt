package com.zalletor.datingapps.customview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * The text view of the list rows. The font comes from the layout (android:fontFamily / textStyle);
 * setTypeface(null, Typeface.BOLD) is used to mark unread rows.
 */
class CustomFontTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs)
