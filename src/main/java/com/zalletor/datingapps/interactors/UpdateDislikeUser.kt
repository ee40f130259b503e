/*
 * Records a dislike: apiKey, userId and contactId go into a SessionQuery.UpdateDislikeUser that
 * SessionUseCase.execute runs in the background, reporting an untyped result to the subscriber on
 * the main thread.
 */
package com.zalletor.datingapps.interactors

import com.zalletor.datingapps.model.query.SessionQuery
import com.zalletor.datingapps.repositories.session.SessionRepository
import javax.inject.Inject
import rx.Subscriber

@UseCase
class UpdateDislikeUser @Inject constructor(sessionRepository: SessionRepository) : SessionUseCase(sessionRepository) {

    fun execute(apiKey: String, userId: Int, contactId: Int, subscriber: Subscriber<Any>) {
        super.execute(SessionQuery.UpdateDislikeUser(apiKey, userId, contactId), subscriber)
    }
}
