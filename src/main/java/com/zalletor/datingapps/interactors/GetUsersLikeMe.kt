/*
 * Packs the key, user id, position, filters and page into a SessionQuery.GetUsersLikeMe value and
 * hands it to the inherited SessionUseCase execute. Any result reaches the subscriber typed as
 * Any.
 */
package com.zalletor.datingapps.interactors

import com.zalletor.datingapps.model.query.SessionQuery
import com.zalletor.datingapps.repositories.session.SessionRepository
import javax.inject.Inject
import rx.Subscriber

/**
 * The injected SessionRepository is only handed to the SessionUseCase constructor.
 */
@UseCase
class GetUsersLikeMe @Inject constructor(
        sessionRepository: SessionRepository) : SessionUseCase(sessionRepository) {

    /**
     * Executes this use case.
     *
     * @param subscriber The subscriber that will handle the result of this use case's execution.
     */
    fun execute(apiKey: String,
                user_id: Int,
                lat: Double,
                lng: Double,
                filter_age_range_from: Int,
                filter_age_range_to: Int,
                gender: Int,
                filter_photo: Int,
                filter_country_code: String,
                page: Int,subscriber: Subscriber<Any>) {

        // The query is filled by position, so lat and lng or the two age bounds can be swapped
        // without a compile error.
        super.execute(SessionQuery.GetUsersLikeMe(apiKey,user_id,lat,lng,filter_age_range_from,filter_age_range_to,gender,filter_photo,filter_country_code,page), subscriber)
    }
}
