/*
 * Binds a PQuestion to a profile row: the question text goes to the title view and the desc text
 * to the answer view. The whole row is then registered with the adapter's click listener.
 */
package com.zalletor.datingapps.teendating.Profile

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.zalletor.datingapps.teendating.R
import com.werb.library.MoreViewHolder

class ProfileViewHolder(container: View) : MoreViewHolder<PQuestion>(container) {

    override fun bindData(data: PQuestion, payloads: List<Any>) {
        val itemTitle = containerView.findViewById<AppCompatTextView>(R.id.itemTitle)
        itemTitle.setText(data.question)

        val itemAnswer = containerView.findViewById<AppCompatTextView>(R.id.itemAnswer)
        itemAnswer.setText(data.desc)
        this.addOnClickListener(itemView)
    }
}
