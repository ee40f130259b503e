// Stand-in for simple-search-field's SearchField (com.crushonly.simplesearchfield, not published): a box
// holding an EditText; the listener hears every text change.
package com.crushonly.simplesearchfield

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.EditText
import android.widget.FrameLayout
import androidx.databinding.InverseBindingListener

class SearchField @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    FrameLayout(context, attrs, defStyle) {

    val editText = EditText(context).apply { hint = "Search"; isSingleLine = true }
    private var listener: InverseBindingListener? = null

    init {
        addView(editText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) { listener?.onChange() }
        })
    }

    fun setSearchFieldChangedListener(listener: InverseBindingListener?) { this.listener = listener }

    fun getSearchText(): String = editText.text.toString()

    fun setSearchText(text: String) = editText.setText(text)
}
