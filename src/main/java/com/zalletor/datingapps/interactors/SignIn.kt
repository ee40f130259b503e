/*
 * Signs in by wrapping email and password in a SessionQuery.SignIn and running it through
 * SessionUseCase.execute, so the UserAPIResponse reaches the given subscriber on the main thread.
 */
package com.zalletor.datingapps.interactors

import com.zalletor.datingapps.model.query.SessionQuery
import com.zalletor.datingapps.model.session.UserAPIResponse
import com.zalletor.datingapps.repositories.session.SessionRepository
import javax.inject.Inject
import rx.Subscriber

@UseCase
class SignIn @Inject constructor(sessionRepository: SessionRepository) : SessionUseCase(sessionRepository) {

    fun execute(email: String, password: String, subscriber: Subscriber<UserAPIResponse>) {
        super.execute(SessionQuery.SignIn(email, password), subscriber)
    }

}
