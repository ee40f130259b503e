/*
 * Updates the profile by wrapping the UserSettingEntity and two optional image files in a
 * SessionQuery.UpdateProfile and running it through SessionUseCase.execute. The subscriber
 * receives the resulting UserAPIResponse.
 */
package com.zalletor.datingapps.interactors

import com.zalletor.datingapps.model.query.SessionQuery
import com.zalletor.datingapps.model.session.UserAPIResponse
import com.zalletor.datingapps.model.session.UserSettingEntity
import com.zalletor.datingapps.repositories.session.SessionRepository
import java.io.File
import javax.inject.Inject
import rx.Subscriber

@UseCase
class UpdateProfile @Inject constructor(sessionRepository: SessionRepository) : SessionUseCase(sessionRepository) {

    /**
     * avatar and photo may be null; nothing here checks them before they go into the query.
     */
    fun execute(userProfile: UserSettingEntity,avatar:File?,photo:File?, subscriber: Subscriber<UserAPIResponse>) {
        super.execute(SessionQuery.UpdateProfile(userProfile,avatar,photo), subscriber)
    }
}
