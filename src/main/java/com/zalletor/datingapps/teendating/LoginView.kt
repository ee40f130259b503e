/*
 * Callbacks a presenter calls on its screen: opening the next activity, showing progress, and list
 * changes passed as untyped data that implementers cast.
 */
package com.zalletor.datingapps.teendating

import com.zalletor.datingapps.model.TypeProgress
import com.zalletor.datingapps.model.session.UserAPIResponse

interface LoginView: BaseView {

    fun openActivity(user: UserAPIResponse?, type: TypeProgress)
     fun showProgress(progress: String)
    fun hideProgress()
    fun added(data: Any?)
    fun removed(data: Any?)
    fun changed(data: Any?)
    fun sucessfullProgress(data: Any?, type: TypeProgress)
}
