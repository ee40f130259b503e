/*
 * Extends BaseView with callbacks that let a caller show or hide progress text, report added,
 * changed or removed data, and open a screen for a user by TypeProgress.
 */
package com.zalletor.datingapps.fragments

import com.zalletor.datingapps.model.TypeProgress
import com.zalletor.datingapps.model.session.UserAPIResponse
import com.zalletor.datingapps.teendating.BaseView

interface InterestView: BaseView {
    fun showProgress(progress: String)
    fun hideProgress()

    fun added(data: Any?)
    fun changed(data: Any?)
    fun removed(data: Any?)
    fun sucessfullProgress(data: Any?, type: TypeProgress)
    fun openActivity(user: UserAPIResponse, type: TypeProgress)
}
