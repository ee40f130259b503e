/*
 * Gives callers a narrow contract for sign-up and sign-in, both yielding the same UserAPIResponse
 * stream.
 */
package com.zalletor.datingapps.net

import com.zalletor.datingapps.model.session.UserAPIResponse
import rx.Observable

interface UsersAPI {

    fun register(firstName: String, lastName: String, email: String, password: String, gender: Int): Observable<UserAPIResponse>

    fun login(email: String, password: String): Observable<UserAPIResponse>
}
