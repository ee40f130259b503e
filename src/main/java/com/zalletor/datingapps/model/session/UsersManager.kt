/*
 * Keeps one injected session holder with the current settings entity, last coordinates and VIP
 * flag. updateUser replaces the entity, and logout clears it.
 */
package com.zalletor.datingapps.model.session

import com.zalletor.datingapps.App
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class UsersManager @Inject constructor() {

    var user: UserSettingEntity? = null
    var lat = 0.0
    var lng = 0.0
    var isVip : Boolean = false

    fun updateUser(user: UserSettingEntity) {
        this.user = user
    }

    fun login(email: String, password: String) {

    }

    fun logout() {
        // If App.prefs is null, this throws first and user stays set.
        App.prefs!!.resetSetting()
        user = null
    }

    private fun process(entity: UserEntity): UserEntity {
        return entity
    }
}
