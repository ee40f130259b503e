// Stand-in for baoyz's ActionSheet (com.baoyz.actionsheet, not served from Maven): a dialog at the bottom of
// the screen with one button per choice and a cancel button. A pick reports onOtherButtonClick(index) and
// then onDismiss(isCancel = false); cancel, back or a touch outside report onDismiss(isCancel = true).
package com.baoyz.actionsheet

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * A DialogFragment that shows a Dialog here, whereas the ActionSheet library's class is a plain
 * Fragment that adds its own view to the activity's window.
 */
class ActionSheet : DialogFragment() {

    interface ActionSheetListener {
        fun onDismiss(actionSheet: ActionSheet?, isCancel: Boolean)
        fun onOtherButtonClick(actionSheet: ActionSheet?, index: Int)
    }

    private var listener: ActionSheetListener? = null
    private var picked = false
    private var reported = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = arguments ?: Bundle()
        val ctx = requireContext()
        val dialog = Dialog(ctx)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val box = LinearLayout(ctx).apply { orientation = LinearLayout.VERTICAL; setBackgroundColor(Color.WHITE) }
        (args.getStringArray(ARG_TITLES) ?: emptyArray()).forEachIndexed { i, title ->
            box.addView(Button(ctx).apply {
                text = title
                setOnClickListener { picked = true; listener?.onOtherButtonClick(this@ActionSheet, i); dismissAllowingStateLoss() }
            })
        }
        box.addView(Button(ctx).apply { text = args.getString(ARG_CANCEL) ?: "Cancel"; setOnClickListener { dismissAllowingStateLoss() } })
        dialog.setContentView(box)
        dialog.setCanceledOnTouchOutside(args.getBoolean(ARG_OUTSIDE, true))
        dialog.window?.apply { setGravity(Gravity.BOTTOM); setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) }
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (!reported) { reported = true; listener?.onDismiss(this, !picked) }
    }

    class Builder(private val context: Context?, private val fragmentManager: FragmentManager) {
        private var cancelTitle = "Cancel"
        private var titles: Array<out String> = emptyArray()
        private var outside = true
        private var listener: ActionSheetListener? = null

        fun setCancelButtonTitle(title: String): Builder { cancelTitle = title; return this }
        fun setOtherButtonTitles(vararg titles: String): Builder { this.titles = titles; return this }
        fun setCancelableOnTouchOutside(cancelable: Boolean): Builder { outside = cancelable; return this }
        fun setListener(listener: ActionSheetListener?): Builder { this.listener = listener; return this }

        fun show(): ActionSheet {
            val sheet = ActionSheet()
            sheet.arguments = Bundle().apply {
                putString(ARG_CANCEL, cancelTitle); putStringArray(ARG_TITLES, arrayOf(*titles)); putBoolean(ARG_OUTSIDE, outside)
            }
            sheet.listener = listener
            fragmentManager.beginTransaction().add(sheet, "actionSheet").commitAllowingStateLoss()
            return sheet
        }
    }

    companion object {
        private const val ARG_CANCEL = "cancel_button_title"
        private const val ARG_TITLES = "other_button_titles"
        private const val ARG_OUTSIDE = "cancelable_ontouchoutside"

        @JvmStatic fun createBuilder(context: Context?, fragmentManager: FragmentManager): Builder = Builder(context, fragmentManager)
    }
}
