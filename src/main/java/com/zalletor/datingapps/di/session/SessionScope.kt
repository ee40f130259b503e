/*
 * Declares SessionScope with runtime retention, so reflection can read it.
 */
package com.zalletor.datingapps.di.session

@Retention(AnnotationRetention.RUNTIME)
annotation class SessionScope
