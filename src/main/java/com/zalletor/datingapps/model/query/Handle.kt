/*
 * Tags a function with the BaseQuery subclass it handles. Runtime retention lets reflection find
 * the tag.
 */
package com.zalletor.datingapps.model.query

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.reflect.KClass

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class Handle(val value: KClass<out BaseQuery>)
