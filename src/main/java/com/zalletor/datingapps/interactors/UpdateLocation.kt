/*
 * Sends the user's position by placing apiKey, user_id, lat and lng, in that order, into a
 * SessionQuery.UpdateLocation and running it through SessionUseCase.execute. The untyped result
 * reaches the subscriber.
 */
package com.zalletor.datingapps.interactors

import com.zalletor.datingapps.model.query.SessionQuery
import com.zalletor.datingapps.repositories.session.SessionRepository
import javax.inject.Inject
import rx.Subscriber

@UseCase
class UpdateLocation @Inject constructor(sessionRepository: SessionRepository) : SessionUseCase(sessionRepository) {
    fun execute(apiKey: String, user_id: Int, lat: Double, lng: Double, subscriber: Subscriber<Any>) {
        super.execute(SessionQuery.UpdateLocation(apiKey, user_id, lat, lng), subscriber)
    }
}
