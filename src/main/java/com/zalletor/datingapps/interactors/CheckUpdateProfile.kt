/*
 * Wraps a whole UserEntity, rather than separate ids, in SessionQuery.CheckUpdateProfile and
 * passes it with the subscriber to the inherited session execute, results arriving as Any.
 */
package com.zalletor.datingapps.interactors

import com.zalletor.datingapps.model.query.SessionQuery
import com.zalletor.datingapps.model.session.UserEntity
import com.zalletor.datingapps.repositories.session.SessionRepository

import javax.inject.Inject

import rx.Subscriber

@UseCase
class CheckUpdateProfile @Inject constructor(sessionRepository: SessionRepository)
  : SessionUseCase(sessionRepository) {

  fun execute(user: UserEntity, subscriber: Subscriber<Any>) {
    super.execute(SessionQuery.CheckUpdateProfile(user), subscriber)
  }

}
