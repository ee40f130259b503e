// Stand-in for ChatKeyboard's RecordingLayout (cn.hadcn.keyboard, not served from Maven): the voice
// recording overlay. Recording is not supported here; the view is an empty frame.
package cn.hadcn.keyboard

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class RecordingLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    FrameLayout(context, attrs, defStyle)
