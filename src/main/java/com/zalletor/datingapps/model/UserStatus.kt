/*
 * Codes user status as integers: online is 0, alway 1, offline 2.
 */
package com.zalletor.datingapps.model

enum class UserStatus(val value: Int){
    online(0),
    alway(1),
    offline(2)
}
