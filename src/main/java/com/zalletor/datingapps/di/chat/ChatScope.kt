/*
 * Runtime-retained marker on ChatComponent and on every provider in ChatModule.
 */
package com.zalletor.datingapps.di.chat

@Retention(AnnotationRetention.RUNTIME)
annotation class ChatScope
