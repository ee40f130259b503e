/*
 * Shows one TagModel as chips: its name is split on commas, and each non-empty piece becomes a Tag
 * in the item's tagGroup. The click, delete and long-click listeners do nothing. The whole item
 * view is handed to the adapter's click handling.
 */
package com.zalletor.datingapps.teendating.Profile

import android.view.View
import com.cunoraz.tagview.Tag
import com.cunoraz.tagview.TagView
import com.zalletor.datingapps.model.session.TagModel
import com.zalletor.datingapps.teendating.R
import com.werb.library.MoreViewHolder

class TagViewHolder(containerView: View) : MoreViewHolder<TagModel>(containerView) {

    override fun bindData(data: TagModel, payloads: List<Any>) {

        // Clearing first matters because a recycled holder would otherwise keep the chips of the
        // item it showed before.
        containerView.findViewById<TagView>(R.id.tagGroup).removeAll()

        // Empty pieces are skipped below, so "music,,art" shows two chips and an empty name shows
        // none.
        val set = data.name.split(",").toList()

        for (i in set) {
            if (i != null && !i.isEmpty()) {
                containerView.findViewById<TagView>(R.id.tagGroup).addTag(Tag(i))
            }

        }

        containerView.findViewById<TagView>(R.id.tagGroup).setOnTagClickListener(object : TagView.OnTagClickListener {
            override fun onTagClick(tag: Tag?, position: Int) {}
        })

        containerView.findViewById<TagView>(R.id.tagGroup).setOnTagDeleteListener(object : TagView.OnTagDeleteListener {
            override fun onTagDeleted(view: TagView?, tag: Tag?, position: Int) {}
        })

//set tag long click listener.
        containerView.findViewById<TagView>(R.id.tagGroup).setOnTagLongClickListener(object : TagView.OnTagLongClickListener {
            override fun onTagLongClick(tag: Tag?, position: Int) {
            }
        })

        // Registers itemView with MoreViewHolder's click handling, so a tap reaches the listener
        // the adapter registered.
        addOnClickListener(itemView)
    }
}
