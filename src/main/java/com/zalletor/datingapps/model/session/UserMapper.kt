/*
 * Passes a settings entity through unchanged: the same instance comes back, and null gives null.
 */
package com.zalletor.datingapps.model.session

class UserMapper {
    companion object {
        fun transformFromFirebaseUser(firebaseUser: UserSettingEntity?) : UserSettingEntity? {
            return firebaseUser?.let {
                return firebaseUser
            }
        }
    }
}
