/*
 * Base for repositories that route a query object to the handler registered for its class and
 * return that handler's Observable; subclasses must fill queryHandlers before querying.
 */
package com.zalletor.datingapps.repositories

import com.zalletor.datingapps.model.query.BaseQuery
import java.lang.reflect.InvocationTargetException
import rx.Observable

open abstract class BaseRepository {

    interface QueryHandler {
        @Throws(IllegalAccessException::class, InvocationTargetException::class)
        fun <T> handleQuery(query: BaseQuery): Observable<T>
    }

    /**
     * Keyed by the query's exact runtime class, so a subclass of a registered query type finds no
     * entry and getObservable throws.
     */
    var queryHandlers = HashMap<Class<out BaseQuery>, QueryHandler>()

    protected fun <T> getObservable(query: BaseQuery): Observable<T> {
        val handler = queryHandlers[query.javaClass]
        return if (handler != null)
            handler.handleQuery<T>(query) ?: throw IllegalArgumentException("No handler is registered for query " + query.javaClass)
        else
            throw IllegalArgumentException("No handler is registered for query " + query.javaClass)
    }
}
