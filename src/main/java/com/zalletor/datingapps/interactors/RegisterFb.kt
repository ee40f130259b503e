package com.zalletor.datingapps.interactors

import com.zalletor.datingapps.model.query.SessionQuery
import com.zalletor.datingapps.repositories.session.SessionRepository
import javax.inject.Inject
import rx.Subscriber

@UseCase
class RegisterFb @Inject constructor(
        sessionRepository: SessionRepository) : SessionUseCase(sessionRepository) {

    /**
     * Executes this use case.
     *
     * @param subscriber The subscriber that will handle the result of this use case's execution.
     */
    fun execute(social_id: String,
                email: String,
                gender: Int,
                avatar: String?,
                first_name: String,
                last_name: String,
                app:String,
                subscriber: Subscriber<Any>) {

        super.execute(SessionQuery.RegisterFb(social_id,email,gender,avatar,first_name,last_name,app), subscriber)
    }
}
