/*
 * Forwards interest-user requests to GetInteredUsers and routes their results back to an attached
 * InterestView. attachView must run first, or the progress and result callbacks are dropped by the
 * null checks. Each request shows progress, and the inner subscriber hides it again on completion
 * or on error.
 */
package com.zalletor.datingapps.presenters

import com.zalletor.datingapps.fragments.InterestView
import com.zalletor.datingapps.interactors.GetInteredUsers
import com.zalletor.datingapps.model.TypeProgress
import javax.inject.Inject
import rx.Subscriber

class InterestPresenterImpl @Inject constructor(
    val getInteredUsers: GetInteredUsers
) : InterestPresenter {

    var interestView: InterestView? = null

    override fun attachView(interestView: InterestView) {
        this.interestView = interestView
    }

    override fun getInteredUsers(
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
    ) {

        interestView?.showProgress("Progressing...")

        // Every request is tagged GET_GLOBAL_BY_USER, so the view receives that type alongside
        // these results.
        getInteredUsers.execute(
            apiKey,
            user_id,
            lat,
            lng,
            filter_age_range_from,
            filter_age_range_to,
            gender,
            filter_photo,
            filter_country_code,
            country_code,
            page,
            DatingSubscriber(TypeProgress.GET_GLOBAL_BY_USER)
        )
    }


    /**
     * Only detaches the view; subscriber callbacks arriving later fall through the null checks.
     */
    override fun onDestroy() {
        interestView = null
    }

    /**
     * Being an inner class, it reads the presenter's current interestView at callback time; each
     * onNext item is passed on with the fixed type.
     */
    private inner class DatingSubscriber(val type: TypeProgress) : Subscriber<Any>() {
        override fun onNext(user: Any) {
            interestView?.sucessfullProgress(user, type)
        }

        override fun onError(e: Throwable) {
            interestView?.hideProgress()
            interestView?.onError(e)
        }

        override fun onCompleted() {
            interestView?.hideProgress()
        }

    }
}
