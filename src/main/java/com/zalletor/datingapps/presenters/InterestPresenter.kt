/*
 * Contract for a presenter that attaches an InterestView and requests one page of users filtered
 * by location, age range, gender, photo and country.
 */
package com.zalletor.datingapps.presenters

import com.zalletor.datingapps.fragments.InterestView

interface InterestPresenter : BasePresenter {
    fun attachView(interestView: InterestView)
    fun getInteredUsers(
        apiKey: String,
        user_id: Int,
        lat: Double,
        lng: Double,
        filter_age_range_from: Int,
        filter_age_range_to: Int,
        gender: Int,
        filter_photo: Int,
        filter_country_code: String,
        country_code: String,
        page: Int
    )

}
