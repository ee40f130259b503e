/*
 * Sends a new device token by wrapping apiKey, user_id and deviceToken in a
 * SessionQuery.UpdateToken and running it through SessionUseCase.execute. The untyped result
 * reaches the subscriber.
 */
package com.zalletor.datingapps.interactors

import com.zalletor.datingapps.model.query.SessionQuery
import com.zalletor.datingapps.repositories.session.SessionRepository
import javax.inject.Inject
import rx.Subscriber

@UseCase
class UpdateToken @Inject constructor(sessionRepository: SessionRepository) : SessionUseCase(sessionRepository) {
    fun execute(apiKey: String, user_id: Int, deviceToken: String, subscriber: Subscriber<Any>) {
        super.execute(SessionQuery.UpdateToken(apiKey,user_id, deviceToken),subscriber)
    }
}
