/*
 * Declares BaseMessage as a class with no members of its own.
 */
package com.zalletor.datingapps.model

class BaseMessage {
}
