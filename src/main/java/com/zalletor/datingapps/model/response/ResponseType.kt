/*
 * Kind of change reported for an item: added, changed or removed.
 */
package com.zalletor.datingapps.model.response

enum class ResponseType {
    ADDED,
    CHANGED,
    REMOVED
}
