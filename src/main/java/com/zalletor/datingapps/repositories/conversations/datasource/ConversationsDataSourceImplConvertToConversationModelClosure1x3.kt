/*
 * An Action1 that attaches a fetched User to the closure's conversation model and emits the pair
 * with the original ResponseType. It matches the success branch of the 1x2 consumer but leaves the
 * last-message fields untouched and never completes the subscriber.
 */
package com.zalletor.datingapps.repositories.conversations.datasource

import android.util.Log
import com.zalletor.datingapps.model.conversation.ConversationModel
import com.zalletor.datingapps.model.response.ResponseType
import com.zalletor.datingapps.model.session.User
import rx.Subscriber
import rx.functions.Action1

internal class ConversationsDataSourceImplConvertToConversationModelClosure1x3(
    private val closure: ConversationsDataSourceImplConvertToConversationModelClosure,
    private val subscriber: Subscriber<in Pair<ConversationModel, ResponseType>>
) : Action1<User> {
    override fun call(user: User) {
        val conversationModel = closure.pair.first
        // The user's id is overwritten with the conversation id.
        user.id = closure.pair.first.id
        conversationModel.user = user

        subscriber.onNext(conversationModel to closure.pair.second)
        Log.d("Result", "There are $user Java developers in Lagos")
    }
}
