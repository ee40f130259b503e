/*
 * Implements UsersAPI by passing each call straight to the injected ServiceAPI and returning its
 * Observable unchanged.
 */
package com.zalletor.datingapps.net

import com.zalletor.datingapps.model.session.UserAPIResponse
import rx.Observable
import javax.inject.Inject

class UsersRestAPI @Inject constructor(private val serviceAPI: ServiceAPI) : UsersAPI {
    override fun login(email: String, password: String): Observable<UserAPIResponse> {
        return serviceAPI.login(email, password)
    }

    override fun register(firstName: String, lastName: String, email: String, password: String, gender: Int): Observable<UserAPIResponse> {
        // app is always sent as the fixed string "10", so callers of register cannot choose it.
        return serviceAPI.register(firstName, lastName, email, password, gender, "10")
    }
}
