/*
 * Runtime-retained marker on ConversationsComponent and on every provider in ConversationsModule.
 */
package com.zalletor.datingapps.di.conversations

@Retention(AnnotationRetention.RUNTIME)
annotation class ConversationsScope
