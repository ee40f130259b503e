/*
 * Uploads a chat file: apKey and chat_file, which may be null, go into a ChatQuery.UploadChatFile.
 * The inherited ChatUseCase execute runs it and passes an untyped result to the subscriber.
 */
package com.zalletor.datingapps.interactors

import com.zalletor.datingapps.model.query.ChatQuery
import com.zalletor.datingapps.repositories.chat.ChatRepository
import java.io.File
import javax.inject.Inject
import rx.Subscriber

@UseCase
class UploadChatFile @Inject constructor(chatRepository: ChatRepository) : ChatUseCase(chatRepository) {
    fun execute(
        apKey: String,
        chat_file: File?,
        subscriber: Subscriber<Any>
    ) {
        super.execute(ChatQuery.UploadChatFile(apKey, chat_file),subscriber)
    }
}
