/*
 * Serializable base class holding only a mutable string id, which is empty by default.
 */
package com.zalletor.datingapps.model.conversation

import java.io.Serializable

open class BaseConversation(var id: String = "") : Serializable
