// Stand-in for ChatKeyboard's ChatKeyboardLayout (cn.hadcn.keyboard, not served from Maven): a chat input bar
// built in code. Row: [☺ stickers] [input] [+ media] [right icon] [Send]; below it a sticker strip (the sets
// given to initEmoticonsDB, kept process-wide) and a row of media buttons (initMediaContents), each shown by
// its button. Sticker images use Fresco when it has been initialised, else their names as text.
package cn.hadcn.keyboard

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import cn.hadcn.keyboard.media.MediaBean
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView

class ChatKeyboardLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    LinearLayout(context, attrs, defStyle) {

    enum class RecordingAction

    interface OnChatKeyBoardListener {
        fun onSendButtonClicked(text: String?)
        fun onInputTextChanged(text: String?)
        fun onLeftIconClicked(view: View?): Boolean
        fun onRightIconClicked(view: View?): Boolean
        fun onUserDefEmoticonClicked(tag: String?, uri: String?)
        fun onKeyboardHeightChanged(height: Int)
        fun onRecordingAction(action: RecordingAction?)
    }

    private val dp = resources.displayMetrics.density
    private var listener: OnChatKeyBoardListener? = null

    val etInputArea = EditText(context).apply { hint = "Message"; maxLines = 4 }
    val btnLeftIcon = Button(context).apply { text = "☺"; contentDescription = "Stickers" }
    val btnMedia = Button(context).apply { text = "+"; contentDescription = "Media" }
    val btnRightIcon = Button(context).apply { text = "⋯" }
    val btnSend = Button(context).apply { text = "Send" }
    /** One child per sticker set label and per sticker. */
    val stickerPanel = LinearLayout(context).apply { gravity = Gravity.CENTER_VERTICAL }
    private val stickerScroll = HorizontalScrollView(context).apply { addView(stickerPanel); visibility = GONE }
    /** One button per MediaBean. */
    val mediaPanel = LinearLayout(context).apply { visibility = GONE }

    init {
        orientation = VERTICAL
        val row = LinearLayout(context).apply { gravity = Gravity.CENTER_VERTICAL }
        row.addView(btnLeftIcon, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        row.addView(etInputArea, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        for (b in listOf(btnMedia, btnRightIcon, btnSend)) row.addView(b, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(stickerScroll, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(mediaPanel, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))

        btnLeftIcon.setOnClickListener { if (listener?.onLeftIconClicked(it) != true) toggle(stickerScroll) }
        btnRightIcon.setOnClickListener { if (listener?.onRightIconClicked(it) != true) toggle(mediaPanel) }
        btnMedia.setOnClickListener { toggle(mediaPanel) }
        btnSend.setOnClickListener { listener?.onSendButtonClicked(etInputArea.text.toString()) }
        etInputArea.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { listener?.onInputTextChanged(s?.toString()) }
            override fun afterTextChanged(s: Editable?) {}
        })
        etInputArea.setOnFocusChangeListener { _, focused -> if (focused) { stickerScroll.visibility = GONE; mediaPanel.visibility = GONE } }
        refreshStickers()
    }

    fun setOnChatKeyBoardListener(listener: OnChatKeyBoardListener?) { this.listener = listener }

    fun setShowRightIcon(show: Boolean) { btnRightIcon.visibility = if (show) VISIBLE else GONE }

    fun initMediaContents(medias: List<MediaBean>) {
        mediaPanel.removeAllViews()
        for (m in medias) {
            mediaPanel.addView(Button(context).apply {
                text = m.text
                try { if (m.drawableId != 0) setCompoundDrawablesWithIntrinsicBounds(0, m.drawableId, 0, 0) } catch (e: Exception) { }
                setOnClickListener { m.listener?.onMediaClick(m.id) }
            }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
    }

    /** Rebuilds the sticker strip from the sets given to initEmoticonsDB. */
    fun refreshStickers() {
        stickerPanel.removeAllViews()
        val size = (48 * dp).toInt()
        for (set in getStickerSets()) {
            stickerPanel.addView(TextView(context).apply {
                text = set.name; setPadding(size / 4, 0, size / 4, 0)
                try { setTextColor(Color.parseColor(set.color)) } catch (e: Exception) { }
            })
            for (file in set.data) {
                val url = set.urlOf(file)
                val item: View = if (Fresco.hasBeenInitialized()) SimpleDraweeView(context).apply { setImageURI(url) }
                else TextView(context).apply { text = file.substringBeforeLast('.'); gravity = Gravity.CENTER }
                item.contentDescription = file
                item.setOnClickListener { listener?.onUserDefEmoticonClicked(file, url) }
                stickerPanel.addView(item, LayoutParams(size, size))
            }
        }
    }

    fun hideKeyboard() {
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(windowToken, 0)
        val shown = stickerScroll.visibility == VISIBLE || mediaPanel.visibility == VISIBLE
        stickerScroll.visibility = GONE; mediaPanel.visibility = GONE
        if (shown) listener?.onKeyboardHeightChanged(0)
    }

    fun clearInputContent() = etInputArea.setText("")

    private fun toggle(panel: View) {
        val show = panel.visibility != VISIBLE
        if (show && panel === stickerScroll) refreshStickers()
        stickerScroll.visibility = GONE; mediaPanel.visibility = GONE
        if (show) {
            (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(windowToken, 0)
            panel.visibility = VISIBLE
        }
        listener?.onKeyboardHeightChanged(if (show) (48 * dp).toInt() else 0)
    }

    companion object {
        @Volatile private var emoticonSets: List<StickerEntity> = emptyList()
        @Volatile private var stickerSets: List<StickerEntity> = emptyList()
        @Volatile private var initialised = false

        @JvmStatic fun isEmoticonsDBInitSuccess(context: Context): Boolean = initialised

        /** Keeps the sets for this process (the emoticon sets first, then the sticker sets). */
        @JvmStatic fun initEmoticonsDB(context: Context, isShowEmoji: Boolean, emoticons: List<StickerEntity>, stickers: List<StickerEntity>) {
            emoticonSets = ArrayList(emoticons); stickerSets = ArrayList(stickers); initialised = true
        }

        @JvmStatic fun getStickerSets(): List<StickerEntity> = emoticonSets + stickerSets
    }
}
