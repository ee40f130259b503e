/*
 * A stateless sign-out source whose call does nothing, so subscribers receive no value, completion
 * or error.
 */
package com.zalletor.datingapps.repositories.session.datasource

import com.zalletor.datingapps.model.session.UserAPIResponse
import rx.Observable
import rx.Subscriber

internal object SignOutOnSubscribe : Observable.OnSubscribe<UserAPIResponse> {
    override fun call(subscriber: Subscriber<in UserAPIResponse>?) {
    }
}
