/*
 * Packs the user id, contact id and isBlock flag into SessionQuery.BlockContact and runs it
 * through the inherited session execute, with results reaching the subscriber as Any.
 */
package com.zalletor.datingapps.interactors

import com.zalletor.datingapps.model.query.SessionQuery
import com.zalletor.datingapps.repositories.session.SessionRepository

import javax.inject.Inject

import rx.Subscriber

@UseCase
class BlockContact @Inject constructor(sessionRepository: SessionRepository) : SessionUseCase(sessionRepository) {

  fun execute(userId: String, contactId: String, isBlock: Boolean, subscriber: Subscriber<Any>) {
    super.execute(SessionQuery.BlockContact(userId, contactId, isBlock), subscriber)
  }

}
