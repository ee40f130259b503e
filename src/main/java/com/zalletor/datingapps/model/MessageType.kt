/*
 * Maps message kinds to integer codes and back.
 */
package com.zalletor.datingapps.model

enum class MessageType(val value: Int) {
    PHOTO(0),
    TEXT(1),
    LOCATION(2),
    ALERT(3),
    STICKER(4);

    companion object {
        /**
         * Scans all constants in order; an unknown code such as 5 throws NoSuchElementException.
         */
        fun from(findValue: Int): MessageType = MessageType.values().first { it.value == findValue }
    }
}
