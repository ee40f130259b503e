// Stand-in for MoreType's MoreViewHolder (com.werb.library, not served from Maven): a RecyclerView holder
// bound to one data type T, with click wiring to the MoreClickListener registered with its RegisterItem.
package com.werb.library

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.werb.library.action.MoreClickListener
import kotlinx.android.extensions.LayoutContainer

abstract class MoreViewHolder<T : Any>(containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {

    open override val containerView: View = containerView

    /** Set by MoreAdapter from the RegisterItem this holder was created for. */
    var clickListener: MoreClickListener? = null

    abstract fun bindData(data: T, payloads: List<Any>)

    private fun position() = if (adapterPosition != RecyclerView.NO_POSITION) adapterPosition else layoutPosition

    fun addOnClickListener(view: View) {
        view.setOnClickListener { v -> clickListener?.onItemClick(v, position()) }
    }

    fun addOnLongClickListener(view: View) {
        view.setOnLongClickListener { v -> clickListener?.onItemLongClick(v, position()) ?: false }
    }
}
