/*
 * Binds one gender option row: sets its title, shows the check image only for the selected option,
 * and makes the whole row clickable.
 */
package com.zalletor.datingapps.teendating

import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatTextView

import com.werb.library.MoreViewHolder

class GenderViewHolder(containerView: View) : MoreViewHolder<GenderData>(containerView) {

    override fun bindData(data: GenderData, payloads: List<Any>) {
        containerView.findViewById<AppCompatTextView>(R.id.title).text = data.title
        // Both branches set visibility because recycled holders may still show the mark from an
        // earlier row.
        if(data.selected)
          containerView.findViewById<ImageView>(R.id.img_selected).visibility = View.VISIBLE
        else
            containerView.findViewById<ImageView>(R.id.img_selected).visibility = View.GONE
        addOnClickListener(itemView)
    }

}
