package com.zalletor.datingapps.interactors

import com.zalletor.datingapps.model.query.SessionQuery
import com.zalletor.datingapps.model.session.UserAPIResponse
import com.zalletor.datingapps.repositories.session.SessionRepository
import javax.inject.Inject
import rx.Subscriber

@UseCase
class Register @Inject constructor(
        sessionRepository: SessionRepository) : SessionUseCase(sessionRepository) {

    /**
     * Executes this use case.
     *
     * @param subscriber The subscriber that will handle the result of this use case's execution.
     */
    fun execute(firstName: String,
                lastName: String,
                email: String,
                password: String,
                gender: Int,
                subscriber: Subscriber<UserAPIResponse>) {

        super.execute(SessionQuery.Register(firstName,lastName,email,password,gender), subscriber)
    }
}
