/*
 * Implements the chat presenter by handing each call to an injected interactor, together with an
 * RxJava 1 Subscriber that forwards the result to the attached ChatView. The view reference is
 * nullable shared state: attachView sets it, onDestroy clears it, and every callback reaches it
 * through a safe call. initialize must run before getAllMessages or sendMessage, because both read
 * the lateinit conversationId. Most one-shot operations show progress and share DatingSubscriber,
 * which tags each result with a TypeProgress so the view can tell which request finished.
 */
package com.zalletor.datingapps.presenters.chat

import android.util.Log
import com.zalletor.datingapps.interactors.ChatBlockContact
import com.zalletor.datingapps.interactors.ChatCheckBlockContact
import com.zalletor.datingapps.interactors.DeleteMessages
import com.zalletor.datingapps.interactors.GetConversationMessages
import com.zalletor.datingapps.interactors.GetUserById
import com.zalletor.datingapps.interactors.MarkMessageRead
import com.zalletor.datingapps.interactors.SendMessage
import com.zalletor.datingapps.interactors.SendPushNotification
import com.zalletor.datingapps.interactors.UploadChatFile
import com.zalletor.datingapps.model.TypeProgress
import com.zalletor.datingapps.model.chat.MessageEntity
import com.zalletor.datingapps.model.response.FirebaseResponse
import com.zalletor.datingapps.model.response.ResponseType
import com.zalletor.datingapps.teendating.ChatView
import com.zalletor.datingapps.utils.Logger
import java.io.File
import javax.inject.Inject
import kotlin.Pair
import rx.Subscriber

class ChatPresenterImpl @Inject constructor(val getConversationMessages: GetConversationMessages,
                                            val sendMessage: SendMessage,
                                            val uploadChatFile: UploadChatFile,
                                            val markMessageRead: MarkMessageRead,
                                            val deleteMessages: DeleteMessages,
                                            val getUserById: GetUserById,
                                            val sendPushNotification: SendPushNotification,
                                            var checkBlockContact: ChatCheckBlockContact,
                                            var blockContact: ChatBlockContact) : ChatPresenter {


    /**
     * Nullable so that onDestroy can drop the view. All callbacks use ?. and do nothing while no
     * view is attached.
     */
    var chatView: ChatView? = null

    /**
     * Set only by initialize. Reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var conversationId: String

    override fun attachView(chatView: ChatView) {
        this.chatView = chatView
    }

    override fun initialize(conversationId: String) {
        this.conversationId = conversationId
        Logger.log(conversationId)
    }

    /**
     * Streams messages through MessageSubscriber, which sends each added, removed or changed
     * message to the view. lastMessageId is passed through unchanged and may be null.
     */
    override fun getAllMessages(lastMessageId: String?, myUserId: String) {
        getConversationMessages.execute(lastMessageId, conversationId, myUserId, MessageSubscriber())
    }

    override fun sendMessage(content: String, type: Int, owner: String, width: Double?, height: Double?, status: Boolean, groupId: String, contactId: String, userName: String, deviceToken: String) {
        // Unix time in seconds
        val timestamp = System.currentTimeMillis() / 1000
        // The sixth argument is always false here, whatever the status parameter holds. Results go
        // to SendMessageSubscriber, which only reports errors, and no progress is shown.
        sendMessage.execute(conversationId, owner, type, content, timestamp, false, groupId, width, height, status, contactId, userName, deviceToken, SendMessageSubscriber())
    }

    override fun onDestroy() {
        // Only the view reference is cleared. Interactor results that arrive later find a null
        // view and are ignored.
        chatView = null
    }

    /**
     * chat_file may be null and is passed as is to the interactor.
     */
    override fun uploadChatFile(apiKey: String, chat_file: File?) {
        // This progress is hidden by DatingSubscriber on completion or on error.
        chatView?.showProgress("Progressing...")
        uploadChatFile.execute(apiKey, chat_file, DatingSubscriber(TypeProgress.UPLOAD_CHAT_PHOTO))
    }

    override fun markMessagesRead(messageId: String, owner: String, myUserId: String, channelId: String) {
        chatView?.showProgress("Progressing...")
        markMessageRead.execute(messageId, owner, myUserId, channelId, DatingSubscriber(TypeProgress.MARK_MESSAGES_READ))
    }

    override fun deleteMessages(lastMessageId: String, owner: String, myUserId: String, channelId: String) {
        chatView?.showProgress("Progressing...")
        deleteMessages.execute(lastMessageId, owner, myUserId, channelId, DatingSubscriber(TypeProgress.DELETE_MESSAGES))
    }

    override fun getUserById(apiKey: String, userId: Int) {
        chatView?.showProgress("Progressing...")
        getUserById.execute(apiKey, userId, DatingSubscriber(TypeProgress.GET_USER_DETAIL))
    }

    override fun sendPushNotification(title: String, body: String, sound: String, deviceToken: String) {
        chatView?.showProgress("Progressing...")
        sendPushNotification.execute(title, body, sound, deviceToken, DatingSubscriber(TypeProgress.SEND_PUSH_NOTIFICATION))
    }

    override fun blockContact(userId: String, contactId: String, isBlock: Boolean) {
        chatView?.showProgress("Progressing...")
        blockContact.execute(userId, contactId, isBlock, DatingSubscriber(TypeProgress.BLOCK_CONTACT))
    }

    override fun checkBlockContact(userId: String, contactId: String) {
        chatView?.showProgress("Progressing...")
        checkBlockContact.execute(userId, contactId, DatingSubscriber(TypeProgress.CHECK_BLOCK_CONTACT))
    }

    /**
     * Shared by the one-shot calls. onNext hands the raw result to the view with the TypeProgress
     * the caller chose, for example BLOCK_CONTACT for blockContact. Both terminal events hide the
     * progress the caller showed.
     */
    private inner class DatingSubscriber(val type: TypeProgress) : Subscriber<Any>() {
        override fun onNext(user: Any?) {
            chatView?.sucessfullProgress(user, type)
        }

        override fun onError(e: Throwable) {
            chatView?.hideProgress()
            chatView?.onError(e)
        }

        override fun onCompleted() {
            chatView?.hideProgress()
        }
    }

    /**
     * Successful sends are ignored and only errors are reported. A null throwable is skipped
     * rather than passed to the view.
     */
    private inner class SendMessageSubscriber : Subscriber<FirebaseResponse>() {
        override fun onNext(firebaseResponse: FirebaseResponse?) {

        }

        override fun onError(throwable: Throwable?) {
            throwable?.let { chatView?.onError(it) }
        }

        override fun onCompleted() {

        }
    }

    /**
     * Receives each message paired with a ResponseType that tells how the conversation changed.
     */
    private inner class MessageSubscriber : Subscriber<Pair<MessageEntity, ResponseType>>() {
        override fun onNext(pair: Pair<MessageEntity, ResponseType>) {
            // The cast to String throws if content holds another type.
            Log.i("pair.first", "pair.first ${pair.first.content as String}")
            // Any ResponseType value not listed here falls through with no action.
            when (pair.second) {
                ResponseType.ADDED -> {
                    chatView?.addMessage(pair.first)
                }
                ResponseType.REMOVED -> chatView?.removeMessage(pair.first)
                ResponseType.CHANGED -> chatView?.changeMessage(pair.first)
            }
        }

        override fun onCompleted() {

        }

        /**
         * No progress was shown for this stream, so unlike DatingSubscriber only the error is
         * forwarded.
         */
        override fun onError(throwable: Throwable) {
            chatView?.onError(throwable)
        }
    }

}
