/*
 * Packs the user and contact ids into SessionQuery.DeleteContact and runs it through the inherited
 * session execute, reporting results as Any.
 */
package com.zalletor.datingapps.interactors

import com.zalletor.datingapps.model.query.SessionQuery
import com.zalletor.datingapps.repositories.session.SessionRepository

import javax.inject.Inject

import rx.Subscriber

@UseCase
class DeleteContact @Inject constructor(sessionRepository: SessionRepository)
  : SessionUseCase(sessionRepository) {

  fun execute(userId: String, contactId: String, subscriber: Subscriber<Any>) {
    super.execute(SessionQuery.DeleteContact(userId, contactId), subscriber)
  }

}
