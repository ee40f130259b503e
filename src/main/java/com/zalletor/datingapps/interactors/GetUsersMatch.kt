package com.zalletor.datingapps.interactors

import com.zalletor.datingapps.model.query.ConversationsQuery
import com.zalletor.datingapps.model.response.ResponseType
import com.zalletor.datingapps.repositories.conversations.ConversationsRepository
import javax.inject.Inject
import rx.Subscriber

@UseCase
class GetUsersMatch @Inject constructor(
    conversationsRepository: ConversationsRepository) : ConversationsUseCase(conversationsRepository) {

    /**
     * Executes this use case.
     *
     * @param subscriber The subscriber that will handle the result of this use case's execution.
     */
    fun execute(userId: String, subscriber: Subscriber<Pair<Any, ResponseType>>) {
        super.execute(ConversationsQuery.GetUsersMatch(userId), subscriber)
    }
}
