package com.zalletor.datingapps.utils

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.zalletor.datingapps.model.session.UserSettingEntity

/**
 * The app's own stored settings: the signed-in user's profile (kept as JSON) and the filters of the
 * user lists. Held by App.prefs.
 */
class Prefs(context: Context) {

    private val prefs: SharedPreferences = context.getSharedPreferences(PREFS_FILENAME, Context.MODE_PRIVATE)

    // A plain Gson keeps every field of the profile, not only the @Expose ones.
    private val gson = Gson()

    var myUserProfile: UserSettingEntity?
        get() {
            val json = prefs.getString(MY_USER_PROFILE, null) ?: return null
            return gson.fromJson(json, UserSettingEntity::class.java)
        }
        set(value) = prefs.edit().putString(MY_USER_PROFILE, gson.toJson(value)).apply()

    /** Set once the onboarding is done, so that TabbarActivity opens the profile editor one time. */
    var theFirstOpen: Boolean
        get() = prefs.getBoolean(THE_FIRST_OPEN, false)
        set(value) = prefs.edit().putBoolean(THE_FIRST_OPEN, value).apply()

    /** 0 women, 1 men, 2 everyone (the backend's "any"). */
    var filterGender: Int
        get() = prefs.getInt(FILTER_GENDER, DEFAULT_FILTER_GENDER)
        set(value) = prefs.edit().putInt(FILTER_GENDER, value).apply()

    var filterAgeFrom: Int
        get() = prefs.getInt(FILTER_AGE_FROM, DEFAULT_FILTER_AGE_FROM)
        set(value) = prefs.edit().putInt(FILTER_AGE_FROM, value).apply()

    var filterAgeTo: Int
        get() = prefs.getInt(FILTER_AGE_TO, DEFAULT_FILTER_AGE_TO)
        set(value) = prefs.edit().putInt(FILTER_AGE_TO, value).apply()

    /** 0 all users, 1 only users with a photo. */
    var filterPhoto: Int
        get() = prefs.getInt(FILTER_PHOTO, DEFAULT_FILTER_PHOTO)
        set(value) = prefs.edit().putInt(FILTER_PHOTO, value).apply()

    /** Empty for all countries. */
    var filterCountryCode: String
        get() = prefs.getString(FILTER_COUNTRY_CODE, "") ?: ""
        set(value) = prefs.edit().putString(FILTER_COUNTRY_CODE, value).apply()

    var filterCountryName: String
        get() = prefs.getString(FILTER_COUNTRY_NAME, "") ?: ""
        set(value) = prefs.edit().putString(FILTER_COUNTRY_NAME, value).apply()

    /** Forgets the signed-in user and everything stored for the session (called on logout). */
    fun resetSetting() {
        prefs.edit().clear().apply()
    }

    companion object {
        const val PREFS_FILENAME = "com.zalletor.datingapps.prefs"
        private const val MY_USER_PROFILE = "my_user_profile"
        private const val THE_FIRST_OPEN = "the_first_open"
        private const val FILTER_GENDER = "filter_gender"
        private const val FILTER_AGE_FROM = "filter_age_from"
        private const val FILTER_AGE_TO = "filter_age_to"
        private const val FILTER_PHOTO = "filter_photo"
        private const val FILTER_COUNTRY_CODE = "filter_country_code"
        private const val FILTER_COUNTRY_NAME = "filter_country_name"

        const val DEFAULT_FILTER_GENDER = 2
        const val DEFAULT_FILTER_AGE_FROM = 18
        const val DEFAULT_FILTER_AGE_TO = 28
        const val DEFAULT_FILTER_PHOTO = 0
    }
}
