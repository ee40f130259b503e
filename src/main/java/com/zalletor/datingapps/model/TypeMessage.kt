/*
 * Assigns the three TypeMessage constants the integer codes 0, 1 and 2.
 */
package com.zalletor.datingapps.model

enum class TypeMessage(val value: Int) {
    pychPrivate(0),
    pychPublic(1),
    offline(2);

}
