package com.zalletor.datingapps.interactors

import com.zalletor.datingapps.model.query.SessionQuery
import com.zalletor.datingapps.repositories.session.SessionRepository
import javax.inject.Inject
import rx.Subscriber

@UseCase
class GetUserDetailByUserId @Inject constructor(
        sessionRepository: SessionRepository) : SessionUseCase(sessionRepository) {

    /**
     * Executes this use case.
     *
     * @param subscriber The subscriber that will handle the result of this use case's execution.
     */
    fun execute(apiKey: String,userId: Int, subscriber: Subscriber<Any>) {
        super.execute(SessionQuery.GetUserDetailByUserId(apiKey,userId), subscriber)
    }
}
