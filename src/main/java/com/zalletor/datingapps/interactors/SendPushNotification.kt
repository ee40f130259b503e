/*
 * Requests a push notification by wrapping title, body, sound and deviceToken in a
 * ChatQuery.SendPushNotification and passing it to the inherited ChatUseCase execute, which
 * reports an untyped result to the subscriber.
 */
package com.zalletor.datingapps.interactors

import com.zalletor.datingapps.model.query.ChatQuery
import com.zalletor.datingapps.repositories.chat.ChatRepository
import javax.inject.Inject
import rx.Subscriber

@UseCase
class SendPushNotification @Inject constructor(chatRepository: ChatRepository) : ChatUseCase(chatRepository) {
    fun execute(
        title: String,
        body: String,
        sound: String,
        deviceToken: String,
        subscriber: Subscriber<Any>
    ) {
        super.execute(ChatQuery.SendPushNotification(title, body, sound, deviceToken), subscriber)
    }
}
