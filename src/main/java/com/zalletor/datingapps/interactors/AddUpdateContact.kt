/*
 * Packs both user ids, the own name, a nullable contact name, a nullable token and the message
 * into SessionQuery.AddUpdateContact, in that order, and runs it through the inherited session
 * execute.
 */
package com.zalletor.datingapps.interactors

import com.zalletor.datingapps.model.query.SessionQuery
import com.zalletor.datingapps.repositories.session.SessionRepository

import javax.inject.Inject

import rx.Subscriber

@UseCase
class AddUpdateContact @Inject constructor(sessionRepository: SessionRepository)
  : SessionUseCase(sessionRepository) {

  fun execute(userId: String, contactId: String, myName: String, contactName: String?, token: String?, message: String, subscriber: Subscriber<Any>) {
    super.execute(SessionQuery.AddUpdateContact(userId, contactId, myName, contactName, token, message), subscriber)
  }

}
