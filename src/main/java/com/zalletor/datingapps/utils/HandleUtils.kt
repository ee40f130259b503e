package com.zalletor.datingapps.utils

import com.zalletor.datingapps.model.query.BaseQuery
import com.zalletor.datingapps.model.query.Handle
import com.zalletor.datingapps.repositories.BaseRepository
import rx.Observable
import java.lang.reflect.Method

object HandleUtils {

    /**
     * Registers each `@Handle(Query::class)` method of the data source as the repository's handler of that query.
     * The annotations sit on the data source's interface methods, so the interfaces are scanned too.
     */
    @JvmStatic
    fun registerHandlers(repository: BaseRepository, dataSource: Any) {
        val types = ArrayList<Class<*>>()
        var type: Class<*>? = dataSource.javaClass
        while (type != null) {
            types.add(type)
            types.addAll(type.interfaces)
            type = type.superclass
        }
        for (t in types) {
            for (method in t.declaredMethods) {
                val handle = method.getAnnotation(Handle::class.java) ?: continue
                repository.queryHandlers[handle.value.java] = handlerFor(method, dataSource)
            }
        }
    }

    private fun handlerFor(method: Method, dataSource: Any) = object : BaseRepository.QueryHandler {
        @Suppress("UNCHECKED_CAST")
        override fun <T> handleQuery(query: BaseQuery): Observable<T> = method.invoke(dataSource, query) as Observable<T>
    }
}
