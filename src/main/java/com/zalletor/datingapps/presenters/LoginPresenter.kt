/*
 * Declares what a login-side presenter offers its LoginView: registration and sign-in, location
 * and token updates, profile and settings changes, several user-list queries, reporting, likes and
 * dislikes, tags, and chat contact management. attachView is meant to come first, and onDestroy
 * from BasePresenter ends the lifecycle. The list queries share one filter set of location, age
 * range, gender, photo flag, filter country code and page, and only getInteredUsers adds a
 * separate country_code.
 */
package com.zalletor.datingapps.presenters

import com.zalletor.datingapps.model.session.UserEntity
import com.zalletor.datingapps.model.session.UserSettingEntity
import com.zalletor.datingapps.teendating.LoginView
import java.io.File

interface LoginPresenter : BasePresenter {
    fun attachView(loginView: LoginView)
    /**
     * avatar is the only nullable argument, so a social registration may arrive without one.
     */
    fun registerFb(
        social_id: String,
        email: String,
        gender: Int,
        avatar: String?,
        first_name: String,
        last_name: String,
        app: String
    )

    fun register(
        firstName: String,
        lastName: String,
        email: String,
        password: String,
        gender: Int
    )

    fun getCurrentLocation()
    fun updateLocation(apiKey: String, user_id: Int, lat: Double, lng: Double)
    fun signIn(email: String, password: String)
    fun signOut()
    fun checkUpdateProfile(user: UserEntity)
    /**
     * avatar and photo are each optional, so settings can be saved without uploading either file.
     */
    fun updateProfile(userProfile: UserSettingEntity, avatar: File?, photo: File?)
    fun updateToken(apiKey: String, user_id: Int, deviceToken: String)

    fun getVisitorUsers(
        apiKey: String,
        user_id: Int,
        lat: Double,
        lng: Double,
        filter_age_range_from: Int,
        filter_age_range_to: Int,
        gender: Int,
        filter_photo: Int,
        filter_country_code: String,
        page: Int
    )

    fun getUsersLikeMe(
        apiKey: String,
        user_id: Int,
        lat: Double,
        lng: Double,
        filter_age_range_from: Int,
        filter_age_range_to: Int,
        gender: Int,
        filter_photo: Int,
        filter_country_code: String,
        page: Int
    )

    fun getGlobalbyUsers(
        apiKey: String,
        user_id: Int,
        lat: Double,
        lng: Double,
        filter_age_range_from: Int,
        filter_age_range_to: Int,
        gender: Int,
        filter_photo: Int,
        filter_country_code: String,
        page: Int
    )

    fun getInteredUsers(
        apiKey: String,
        user_id: Int,
        lat: Double,
        lng: Double,
        filter_age_range_from: Int,
        filter_age_range_to: Int,
        gender: Int,
        filter_photo: Int,
        filter_country_code: String,
        country_code: String,
        page: Int
    )

    fun getNearbyUsers(
        apiKey: String,
        user_id: Int,
        lat: Double,
        lng: Double,
        filter_age_range_from: Int,
        filter_age_range_to: Int,
        gender: Int,
        filter_photo: Int,
        filter_country_code: String,
        page: Int
    )

    fun reportUser(apiKey: String, user_report_id: Int, type: Int, user_id: Int)
    fun deleteUser(apiKey: String, user_id: Int)
    fun getUserDetailByUserId(apiKey: String, userId: Int)
    fun updateDislikeUser(apiKey: String, userId: Int, contactId: Int)
    fun updateLikeUser(apiKey: String, userId: Int, contactId: Int)
    /**
     * The push and sound switches are passed as Int rather than Boolean, next to the age range
     * within which the user can be seen.
     */
    fun updateSetting(
        apiKey: String, user_id: Int, push_notification_chat: Int, push_notification_visitor: Int,
        push_notification_like: Int, age_range_can_see_me_from: Int, age_range_can_see_me_to: Int, sound: Int
    )

    fun searchTags(apiKey: String, name: String)
    fun createTag(apiKey: String, name: String, user_id: Int)
    fun deleteTag(apiKey: String, tag_id: Int, user_id: Int)

    //Chat App
    fun checkBlockContact(userId: String, contactId: String)
    /**
     * Chat methods identify users by String ids, unlike the Int user_id of the API methods above;
     * isBlock selects the new block state.
     */
    fun blockContact(userId: String, contactId: String, isBlock: Boolean)
    /**
     * contactName and token may be null, while message is required.
     */
    fun addUpdateContact(
        userId: String,
        contactId: String,
        myName: String,
        contactName: String?,
        token: String?,
        message: String
    )

    fun checkAndCreateChanel(userId: String, contactId: String)
    fun deleteContact(userId: String, contactId: String)
    fun deleteRequest(userId: String, contactId: String)
    /**
     * Unlike addUpdateContact, contactName is required here and no message is taken; token stays
     * nullable.
     */
    fun acceptContact(userId: String, contactId: String, myName: String, contactName: String, token: String?)
    fun checkExistContact(userId: String, contactId: String)
    fun getRequest(userId: String)
    fun getBlockedUsers(userId: String)
}
