/*
 * Presenter that starts interactors with ids and turns their emissions into calls on an attached
 * ConversationsView. attachView must run before results arrive, because every callback reaches the
 * view through a nullable field read at delivery time. onDestroy clears that field, so later
 * emissions are dropped. Conversation, match and contact streams go through
 * ConversationsSubscriber, which applies each item as an add, remove or change. Channel checks and
 * deletions go through ConversationSubscriber, which opens the chat with whatever is emitted.
 */
package com.zalletor.datingapps.presenters.conversations

import android.util.Log
import com.zalletor.datingapps.interactors.CheckAndCreateConversionChanel
import com.zalletor.datingapps.interactors.DeleteConversation
import com.zalletor.datingapps.interactors.GetContacts
import com.zalletor.datingapps.interactors.GetConversations
import com.zalletor.datingapps.interactors.GetUsersMatch
import com.zalletor.datingapps.model.TypeProgress
import com.zalletor.datingapps.model.response.ResponseType
import com.zalletor.datingapps.teendating.ConversationsView
import com.zalletor.datingapps.utils.Logger
import javax.inject.Inject
import rx.Subscriber

class ConversationsPresenterImpl @Inject constructor(val getConversations: GetConversations,
                                                     val deleteConversation: DeleteConversation,
                                                     val getUsersMatch: GetUsersMatch,
                                                     val getContacts: GetContacts,
                                                     val checkAndCreateConversionChanel: CheckAndCreateConversionChanel) : ConversationsPresenter {

    /**
     * Null until attachView and again after onDestroy; the safe calls below turn every view update
     * into a no-op in those windows.
     */
    var conversationsView: ConversationsView? = null

    override fun attachView(conversationsView: ConversationsView) {
        this.conversationsView = conversationsView
    }

    /**
     * Results arrive as (payload, ResponseType) pairs and are handled by ConversationsSubscriber.
     */
    override fun initialize(userId: String) {
        getConversations
                .execute(userId, ConversationsSubscriber())
    }

    override fun onCreateConversationButtonClicked() {
        conversationsView?.showCreateConversationFragment()
    }

    override fun deleteConversation(conversationId: String, contactId: String, userId: String) {
        deleteConversation
                .execute(conversationId, contactId, userId, ConversationSubscriber())
    }

    /**
     * Match and contact results share ConversationsSubscriber, so each emission is applied to the
     * list as a conversation add, remove or change.
     */
    override fun getUsersMatch(userId: String) {
        getUsersMatch
                .execute(userId, ConversationsSubscriber())
    }

    override fun getContacts(userId: String) {
        getContacts
                .execute(userId, ConversationsSubscriber())
    }

    override fun checkAndCreateConversationChanel(userId: String, contactId: String) {
        checkAndCreateConversionChanel.execute(userId,contactId,ConversationSubscriber())
    }

    override fun onDestroy() {
        conversationsView = null
    }

    /**
     * As an inner class it reads the presenter's current view on each callback, not the view
     * present at subscription.
     */
    private inner class ConversationsSubscriber : Subscriber<Pair<Any, ResponseType>>() {

        override fun onError(throwable: Throwable?) {
            Logger.log("response: Error")
            conversationsView?.hideProgress()
            conversationsView?.onError(throwable)
        }

        override fun onCompleted() {
            conversationsView?.hideProgress()
        }

        override fun onStart() {
            super.onStart()
        }

        override fun onNext(pair: Pair<Any, ResponseType>?) {
            if (pair != null) {
                Log.d("Result", "There are ${pair.first} Java developers in Lagos")
                // Types other than REMOVED, ADDED and CHANGED cause no list update, but progress
                // is still hidden below.
                when (pair.second) {
                    ResponseType.REMOVED -> conversationsView?.removeConversation(pair.first)
                    ResponseType.ADDED -> conversationsView?.addConversation(pair.first)
                    ResponseType.CHANGED -> conversationsView?.changeConversation(pair.first)
                }
            }
            // Runs after every emission, null pairs included, so the spinner clears on the first
            // event rather than waiting for onCompleted.
            conversationsView?.hideProgress()
        }
    }

    private inner class APISubscriber(val type: TypeProgress) : Subscriber<Any>() {

        override fun onNext(user: Any?) {
            if (user != null)
                conversationsView?.sucessfullProgress(user, type)
        }

        override fun onError(e: Throwable) {
            conversationsView?.hideProgress()
            conversationsView?.onError(e)

        }

        override fun onCompleted() {
            conversationsView?.hideProgress()
        }
    }

    /**
     * Unlike ConversationsSubscriber, its error path leaves progress untouched, and each non-null
     * item opens a chat.
     */
    private inner class ConversationSubscriber : Subscriber<Any>() {

        override fun onError(throwable: Throwable?) {
            conversationsView?.onError(throwable)
        }

        override fun onCompleted() {}

        override fun onNext(data: Any?) {
            data?.let { conversationsView?.openChatActivity(it) }
        }
    }
}
