/*
 * Signs out by sending a parameterless SessionQuery.SignOut through SessionUseCase.execute, which
 * runs it off the main thread and delivers a UserSettingEntity to the subscriber.
 */
package com.zalletor.datingapps.interactors

import com.zalletor.datingapps.model.query.SessionQuery
import com.zalletor.datingapps.model.session.UserSettingEntity
import com.zalletor.datingapps.repositories.session.SessionRepository
import javax.inject.Inject
import rx.Subscriber

@UseCase
class SignOut @Inject constructor(sessionRepository: SessionRepository) : SessionUseCase(sessionRepository) {

    fun execute(subscriber: Subscriber<UserSettingEntity>) {
        super.execute(SessionQuery.SignOut(), subscriber)
    }

}
