/*
 * Registers ChatDataSourceImpl's handlers at construction, then serves ChatQuery objects through
 * the base class lookup.
 */
package com.zalletor.datingapps.repositories.chat

import com.zalletor.datingapps.model.query.ChatQuery
import com.zalletor.datingapps.repositories.BaseRepository
import com.zalletor.datingapps.repositories.chat.datasource.ChatDataSourceImpl
import com.zalletor.datingapps.utils.HandleUtils
import javax.inject.Inject
import rx.Observable

class ChatRepository @Inject constructor(dataSourceImpl: ChatDataSourceImpl) : BaseRepository() {

    init {
        HandleUtils.registerHandlers(this, dataSourceImpl)
    }

    /**
     * T is unchecked here; it must match what the handler for this query's class emits.
     */
    fun <T> query(chatQuery: ChatQuery): Observable<T> {
        return getObservable(chatQuery)
    }
}
