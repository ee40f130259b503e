/*
 * Renders one titled row that contains its own horizontal RecyclerView of users. A lazily built
 * MoreAdapter maps each User to HorizontalItemViewHolder. bindData replaces the adapter's
 * contents, and tapping a cell opens a chat with that user when the host context is
 * TabbarActivity.
 */
package com.zalletor.datingapps.fragments

import android.view.View
import android.widget.Toast

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.zalletor.datingapps.model.session.User
import com.zalletor.datingapps.teendating.R
import com.zalletor.datingapps.teendating.TabbarActivity
import com.werb.library.MoreAdapter
import com.werb.library.MoreViewHolder
import com.werb.library.action.MoreClickListener
import com.werb.library.link.RegisterItem

class HorizontalViewHolder(override val containerView: View): MoreViewHolder<HorizontalData>(containerView) {

    /**
     * The adapter is lazy, so it is built and attached on the first bindData, after the click
     * field below has been initialized. If it were built eagerly here, it would register click
     * before that field is set.
     */
    private val adapter: MoreAdapter by lazy {
        MoreAdapter().apply {
            register(RegisterItem(R.layout.item_view_horizontal_item, HorizontalItemViewHolder::class.java, click))
        }.also {
            it.attachTo(containerView.findViewById<RecyclerView>(R.id.horizontal_list))
        }
    }


    val click = object : MoreClickListener{
        override fun onItemClick(view: View, position: Int) {
            if(containerView.context is TabbarActivity) {
                print("Test")
                // The position comes from the nested adapter, so the item is looked up in its list
                // rather than in the outer one.
                val user = adapter.list[position] as User
                (containerView.context as TabbarActivity).goToChat(user)
            }
        }
    }


    override fun bindData(data: HorizontalData, payloads: List<Any>) {
        val title = containerView.findViewById<AppCompatTextView>(R.id.title)
        title.text = data.title
        // Clearing first means a recycled row shows only the new list instead of appending to the
        // previous one.
        adapter.removeAllData()
        adapter.loadData(data.list)


        itemView.setOnClickListener {
            Toast.makeText(containerView.context,
                    " click in ViewType position is ${layoutPosition}",
                    Toast.LENGTH_SHORT).show()
        }
    }
}
