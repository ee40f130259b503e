/*
 * Binds a TagEntity row by showing its name in the tag text view. It also registers the whole row
 * with the adapter's click listener, so taps reach the listener the row was registered with.
 */
package com.zalletor.datingapps.teendating.Profile

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.zalletor.datingapps.model.session.TagEntity
import com.zalletor.datingapps.teendating.R
import com.werb.library.MoreViewHolder

class SearchTagViewHolder(container: View) : MoreViewHolder<TagEntity>(container) {

    override fun bindData(data: TagEntity, payloads: List<Any>) {
        val itemTitle = containerView.findViewById<AppCompatTextView>(R.id.tvTag)
        itemTitle.setText(data.name)

        this.addOnClickListener(itemView)
    }
}
