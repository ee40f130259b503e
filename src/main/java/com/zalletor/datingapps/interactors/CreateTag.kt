/*
 * Packs the apiKey, tag name and numeric user_id into SessionQuery.CreateTag and runs it through
 * the inherited session execute, reporting results as Any.
 */
package com.zalletor.datingapps.interactors

import com.zalletor.datingapps.model.query.SessionQuery
import com.zalletor.datingapps.repositories.session.SessionRepository

import javax.inject.Inject

import rx.Subscriber

@UseCase
class CreateTag @Inject constructor(sessionRepository: SessionRepository)
  : SessionUseCase(sessionRepository) {

  fun execute(apiKey: String, name: String, user_id: Int, subscriber: Subscriber<Any>) {
    super.execute(SessionQuery.CreateTag(apiKey, name, user_id), subscriber)
  }

}
