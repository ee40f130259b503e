/*
 * A chat list long-click listener whose three callbacks, for user, admin and file messages, are
 * all empty, so long presses have no effect.
 */
package com.zalletor.datingapps.teendating

import com.zalletor.datingapps.adapter.ChatAdapter
import com.zalletor.datingapps.model.chat.MessageEntity

class ChatActivitySetUpChatListAdapterClosure2 internal constructor() : ChatAdapter.OnItemLongClickListener {


    override fun onUserMessageItemLongClick(message: MessageEntity, position: Int) {

    }

    override fun onAdminMessageItemLongClick(message: MessageEntity) {

    }

    override fun onFileMessageItemLongClick(message: MessageEntity) {
    }

}
