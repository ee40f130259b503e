/*
 * Mutates the ConversationModel held in closure.pair.first in place, so anyone holding that pair
 * sees the new field values. The pair emitted afterwards reuses the same model together with the
 * original ResponseType. Exactly one onNext or onError follows per non-empty list, and the
 * subscriber is never completed here.
 */
package com.zalletor.datingapps.repositories.conversations.datasource

import android.util.Log
import com.zalletor.datingapps.db.DBMessage
import com.zalletor.datingapps.model.conversation.ConversationModel
import com.zalletor.datingapps.model.response.ResponseType
import io.reactivex.functions.Consumer
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

// Fills the conversation with its latest local message, then loads the conversation's user.
internal class ConversationsDataSourceImplConvertToConversationModelClosure1x2(
    private val closure: ConversationsDataSourceImplConvertToConversationModelClosure,
    private val subscriber: Subscriber<in Pair<ConversationModel, ResponseType>>
) : Consumer<List<DBMessage>> {
    override fun accept(list: List<DBMessage>) {

        // For an empty list, the subscriber receives no call at all.
        if (list.size > 0) {
            // Only the first row is used, so the DAO query's ordering decides which message counts
            // as the last one.
            val temp = list[0]
            val conversationModel = closure.pair.first
            // isRead is set to true whenever any local message exists.
            conversationModel.isRead = true
            conversationModel.lastMessage = temp.content
            conversationModel.lastMessageTime = temp.updatedAt
            conversationModel.type = temp.type
            conversationModel.owner = temp.owner

            // location is overwritten with the local message's conversation_id.
            conversationModel.location = temp.conversation_id


            // subscribeOn(io) runs the request off the main thread, and observeOn delivers the
            // result on the Android main thread, so subscriber.onNext and onError are called
            // there.
            closure.dataSource.getUserById(closure.pair.first.id).observeOn(AndroidSchedulers.mainThread()).subscribeOn(
                Schedulers.io()
            )
                .subscribe({ user ->
                    run {

                        // Replaces whatever id the API returned with the conversation id that was
                        // used for the request.
                        user.id = closure.pair.first.id

                        conversationModel.user = user

                        subscriber.onNext(conversationModel to closure.pair.second)
                        Log.d("Result", "There are $user Java developers in Lagos")
                    }
                }, { error ->
                    run {
                        subscriber.onError(error)
                        error.printStackTrace()
                    }
                })

        }

    }
}
