/*
 * Saves user settings by forwarding the notification switches, age range bounds and sound value to
 * a SessionQuery.UpdateSetting and running it through SessionUseCase.execute. The untyped result
 * reaches the subscriber.
 */
package com.zalletor.datingapps.interactors

import com.zalletor.datingapps.model.query.SessionQuery
import com.zalletor.datingapps.repositories.session.SessionRepository
import javax.inject.Inject
import rx.Subscriber

@UseCase
class UpdateSetting @Inject constructor(sessionRepository: SessionRepository) : SessionUseCase(sessionRepository) {

    fun execute(apiKey: String,
                user_id: Int,
                push_notification_chat: Int,
                push_notification_visitor: Int,
                push_notification_like: Int,
                age_range_can_see_me_from: Int,
                age_range_can_see_me_to: Int,
                sound: Int,
                subscriber: Subscriber<Any>) {
        // Values are forwarded positionally. All but apiKey are Int, so swapping two, such as the
        // age range from and to bounds, would compile and send wrong settings.
        super.execute(SessionQuery.UpdateSetting(apiKey,
                user_id, push_notification_chat, push_notification_visitor,push_notification_like,
                age_range_can_see_me_from,age_range_can_see_me_to,sound),subscriber)
    }
}
