/*
 * Shows a section title string in the header row's title view, and registers no click listener for
 * the row.
 */
package com.zalletor.datingapps.teendating

import android.view.View

import com.werb.library.MoreViewHolder

import kotlinx.android.synthetic.main.item_view_filter_title.view.*

/** Section header row (layout item_view_filter_title). */
class FilterTitleViewType(containerView: View) : MoreViewHolder<String>(containerView) {

    override fun bindData(data: String, payloads: List<Any>) {
        // An empty title leaves the header blank, because the row's visibility is never changed.
        containerView.title.text = data
    }

}
