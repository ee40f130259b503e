/*
 * Fills one conversation row from a ConversationModel: the avatar, the other user's full name, a
 * relative timestamp, a one-line preview of the last message prefixed by who sent it, and bold
 * styling for an unread incoming message. All of that binding is skipped when the model has no
 * user. The row is then registered for both click and long-click through the MoreViewHolder
 * helpers.
 */
package com.zalletor.datingapps.fragments

import android.graphics.Typeface
import android.text.format.DateUtils
import android.view.View

import com.facebook.drawee.view.SimpleDraweeView
import com.zalletor.datingapps.customview.CustomFontTextView
import com.zalletor.datingapps.model.MessageType
import com.zalletor.datingapps.model.conversation.ConversationModel
import com.zalletor.datingapps.model.session.User
import com.zalletor.datingapps.teendating.R
import com.werb.library.MoreViewHolder

class ConversationViewHolder(override val containerView: View) : MoreViewHolder<ConversationModel>(containerView) {
    override fun bindData(data: ConversationModel, payloads: List<Any>) {

        // load avatar

        if (data.user != null) {
            // Copies the user into a local so every later step reads one non-null value.
            val user = data.user as User
            val avatarImageView = containerView.findViewById<SimpleDraweeView>(R.id.image_view_chat)
            avatarImageView.setImageURI(user.avatar)
            val userName = containerView.findViewById<CustomFontTextView>(R.id.text_view_chat_name)
            userName.text = "${user.firstName} ${user.lastName}"
            // time
            val time = DateUtils.getRelativeTimeSpanString(data.lastMessageTime * 1000)
            val textView = containerView.findViewById<CustomFontTextView>(R.id.text_view_time)
            textView.text = time


            // last message and display you: before last message text
            val owner: String
            // If the other participant owns the last message, the preview starts with their first
            // name. Any other owner id is taken as the current user and labeled "You: ".
            if (data.owner == user.id) {
                owner = "${user.firstName}: "
            } else {
                owner = "You: "
            }
            // Only TEXT shows the message body. PHOTO, STICKER and LOCATION show a fixed phrase
            // after the prefix, for example "You: sent a photo".
            if (data.type == MessageType.TEXT.value) {
                val lastMessage = containerView.findViewById<CustomFontTextView>(R.id.text_view_last_message)
                lastMessage.text = "$owner${data.lastMessage}"
            } else if (data.type == MessageType.PHOTO.value) {
                val lastMessage = containerView.findViewById<CustomFontTextView>(R.id.text_view_last_message)
                lastMessage.text = "${owner}sent a photo"
            } else if (data.type == MessageType.STICKER.value) {
                val lastMessage = containerView.findViewById<CustomFontTextView>(R.id.text_view_last_message)
                lastMessage.text = "${owner}sent a sticker"
            } else if (data.type == MessageType.LOCATION.value) {
                val lastMessage = containerView.findViewById<CustomFontTextView>(R.id.text_view_last_message)
                lastMessage.text = "${owner}shared location"
            }

            // unread message sent by the other user is shown in bold
            if (data.isRead == false) {

                // Bold appears only when the message is unread and was sent by the other user. An
                // unread message the current user sent stays normal.
                if (data.owner == user.id) {
                    val lastMessage = containerView.findViewById<CustomFontTextView>(R.id.text_view_last_message)
                    lastMessage.setTypeface(null, Typeface.BOLD)
                    val userName = containerView.findViewById<CustomFontTextView>(R.id.text_view_chat_name)
                    userName.setTypeface(null, Typeface.BOLD)
                } else {
                    val lastMessage = containerView.findViewById<CustomFontTextView>(R.id.text_view_last_message)
                    lastMessage.setTypeface(null, Typeface.NORMAL)
                    val userName = containerView.findViewById<CustomFontTextView>(R.id.text_view_chat_name)
                    userName.setTypeface(null, Typeface.NORMAL)
                }
            } else {
                val lastMessage = containerView.findViewById<CustomFontTextView>(R.id.text_view_last_message)
                lastMessage.setTypeface(null, Typeface.NORMAL)
                val userName = containerView.findViewById<CustomFontTextView>(R.id.text_view_chat_name)
                userName.setTypeface(null, Typeface.NORMAL)
            }
        }



        // These sit outside the user check, so rows without a user still respond to taps and long
        // presses.
        addOnClickListener(itemView)
        addOnLongClickListener(itemView)
    }

}
