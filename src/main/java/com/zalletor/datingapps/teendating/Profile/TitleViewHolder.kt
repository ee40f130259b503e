/*
 * Shows a PQuestion's question text in the title view of the item_view_title layout named by
 * @LayoutID.
 */
package com.zalletor.datingapps.teendating.Profile

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.zalletor.datingapps.teendating.R
import com.werb.library.MoreViewHolder
import com.werb.library.link.LayoutID

@LayoutID(layoutId = R.layout.item_view_title)
class TitleViewHolder(containerView: View) : MoreViewHolder<PQuestion>(containerView) {

    /**
     * Looked up once per holder and reused on every bind.
     */
    private val title = containerView.findViewById<AppCompatTextView>(R.id.titleAnimation)

    override fun bindData(data: PQuestion, payloads: List<Any>) {
        title.text = data.question
    }
}
