/*
 * A singleton repository that registers SessionDataSourceImpl's handlers on itself through
 * HandleUtils at construction, then answers each SessionQuery with BaseRepository's getObservable.
 */
package com.zalletor.datingapps.repositories.session

import com.zalletor.datingapps.model.query.SessionQuery
import com.zalletor.datingapps.repositories.BaseRepository
import com.zalletor.datingapps.repositories.session.datasource.SessionDataSourceImpl
import com.zalletor.datingapps.utils.HandleUtils

import javax.inject.Singleton

import rx.Observable

@Singleton
class SessionRepository(
    sessionDataSourceImpl: SessionDataSourceImpl
) : BaseRepository() {

    init {

        HandleUtils.registerHandlers(this,sessionDataSourceImpl)
    }

    /**
     * The caller chooses T, and nothing in this method checks it against what the handler emits.
     */
    fun <T> query(sessionQuery: SessionQuery): Observable<T> {
        return getObservable(sessionQuery)
    }

}
