/*
 * Binds one CountryData row on the gender-row layout: it shows the country name and a tick only
 * when seleted is true, and the whole row reports clicks to the adapter's listener.
 */
package com.zalletor.datingapps.teendating

import android.view.View

import com.werb.library.MoreViewHolder

import kotlinx.android.synthetic.main.item_view_filter_gender.view.*

class CountryViewHolder(containerView: View) : MoreViewHolder<CountryData>(containerView) {

    override fun bindData(data: CountryData, payloads: List<Any>) {
        with(containerView) {
            title.text = data.name
            if (data.seleted)
                img_selected.visibility = View.VISIBLE
            else
                img_selected.visibility = View.GONE
        }
        addOnClickListener(itemView)
    }

}
