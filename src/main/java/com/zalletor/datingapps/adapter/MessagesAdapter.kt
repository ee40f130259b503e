/*
 * Shows ConversationModel items in a RecyclerView and reports clicks to the given listener.
 * onCreateViewHolder inflates item_message into an ItemViewHolder, which finds its views once, and
 * onBindViewHolder calls bind with the item at that position to attach the click handler.
 */
package com.zalletor.datingapps.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zalletor.datingapps.model.conversation.ConversationModel
import com.zalletor.datingapps.teendating.R

class MessagesAdapter(
    val context: Context,
    val onItemClickListener: OnItemClickListener,
    val items : List<ConversationModel>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The cast holds because onCreateViewHolder only ever returns ItemViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ItemViewHolder).bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_message, parent, false)
        return ItemViewHolder(view)
    }

    override fun getItemCount() = items.size

    interface OnItemClickListener {
        fun onItemClicked(item: ConversationModel)
        fun onLongItemClicked(item: ConversationModel)
    }

    /**
     * Inner so bind can reach the adapter's onItemClickListener; the default arguments look up
     * each view once when the holder is built.
     */
    inner class ItemViewHolder(
        val v: View,
        val textViewChatName: TextView = v.findViewById(R.id.text_view_chat_name),
        val textViewTime: TextView = v.findViewById(R.id.text_view_time),
        val textViewLastMessage: TextView = v.findViewById(R.id.text_view_last_message),
        val imageViewChat: ImageView = v.findViewById(R.id.image_view_chat)
    ) : RecyclerView.ViewHolder(v) {

        /**
         * Sets only the click listener, replacing it on each rebind so a recycled row reports its
         * current item.
         */
        fun bind(conversationModel: ConversationModel) {
            itemView.setOnClickListener {
                onItemClickListener.onItemClicked(conversationModel)
            }
        }
    }

}
