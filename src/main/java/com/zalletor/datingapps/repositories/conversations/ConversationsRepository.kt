/*
 * Serves as the single entry point for conversation queries. At construction it passes itself and
 * the injected data source to HandleUtils.registerHandlers, and query returns whatever Observable
 * BaseRepository.getObservable yields for the query.
 */
package com.zalletor.datingapps.repositories.conversations

import com.zalletor.datingapps.model.query.ConversationsQuery
import com.zalletor.datingapps.repositories.BaseRepository
import com.zalletor.datingapps.repositories.conversations.datasource.ConversationsDataSourceImpl
import com.zalletor.datingapps.utils.HandleUtils
import javax.inject.Inject
import javax.inject.Singleton
import rx.Observable

@Singleton
class ConversationsRepository
@Inject
constructor(conversationsDataSourceImpl: ConversationsDataSourceImpl)
    : BaseRepository() {

    init {
        // Registration runs in init, so it has finished before any caller can reach query.
        HandleUtils.registerHandlers(this, conversationsDataSourceImpl)
    }

    fun <T> query(conversationsQuery: ConversationsQuery): Observable<T> = getObservable(conversationsQuery)
}
