package com.zalletor.datingapps.repositories.chat.datasource

import com.zalletor.datingapps.model.chat.MessageEntity
import com.zalletor.datingapps.model.response.FirebaseResponse
import rx.functions.Action1

/**
 * this class is responsible for adding the ID returned by Firebase as the message ID.
 */
class SendMessageAction(private val message: MessageEntity) : Action1<FirebaseResponse> {

    override fun call(firebaseResponse: FirebaseResponse) {
        message.id = firebaseResponse.id
    }
}
