/*
 * Defines the closed set of request objects for sign-in, registration, profile, user lists, tags,
 * contacts, blocking, likes, settings, location and tokens. Each nested class only holds its
 * constructor values and has no behavior. Because the parent is sealed, code that switches over
 * SessionQuery with an exhaustive when gets a compiler error for any branch missing after a
 * subclass is added. None are data classes, so two queries with identical values are not equal and
 * get no generated copy or toString.
 */
package com.zalletor.datingapps.model.query

import com.zalletor.datingapps.model.session.UserEntity
import com.zalletor.datingapps.model.session.UserSettingEntity
import java.io.File

/**
 * Identifiers come in two styles. Queries with an apiKey pass any user ids as Int. The contact,
 * request, block and channel queries pass userId and contactId as String and carry no apiKey.
 */
sealed class SessionQuery : BaseQuery {

    class SignIn(val email: String, val password: String) : SessionQuery()
    /**
     * avatar may be null. gender is a plain Int with no range check here.
     */
    class RegisterFb(val social_id: String, val email: String, val gender: Int, val avatar: String?, val first_name: String, val last_name: String, val app: String) : SessionQuery()
    class Register(val firstName: String, val lastName: String, val email: String, val password: String, val gender: Int) : SessionQuery()
    /**
     * Either file may be null, so a profile update need not carry a new avatar or photo.
     */
    class UpdateProfile(val user: UserSettingEntity, val avatar: File?, val photo: File?) : SessionQuery()
    class GetUserDetailByUserId(val apiKey: String, val userId: Int) : SessionQuery()
    /**
     * Carries no data, and each construction makes a new instance that never equals another, so
     * match it with is rather than ==.
     */
    class SignOut : SessionQuery()

    /**
     * Shares the same ten fields as GetGlobalbyUsers, GetUsersLikeMe and GetVisitorUsers. The age
     * range arrives as separate from and to values with no check that from does not exceed to, and
     * page is stored as given.
     */
    class GetNearbyUsers(val apiKey: String,
                         val user_id: Int,
                         val lat: Double,
                         val lng: Double,
                         val filter_age_range_from: Int, val filter_age_range_to: Int,
                         val gender: Int, val filter_photo: Int, val filter_country_code: String,
                         val page: Int) : SessionQuery()

    class GetGlobalbyUsers(val apiKey: String,
                           val user_id: Int,
                           val lat: Double,
                           val lng: Double,
                           val filter_age_range_from: Int, val filter_age_range_to: Int,
                           val gender: Int, val filter_photo: Int, val filter_country_code: String,
                           val page: Int) : SessionQuery()

    class GetUsersLikeMe(val apiKey: String,
                         val user_id: Int,
                         val lat: Double,
                         val lng: Double,
                         val filter_age_range_from: Int, val filter_age_range_to: Int,
                         val gender: Int, val filter_photo: Int, val filter_country_code: String,
                         val page: Int) : SessionQuery()

    class GetVisitorUsers(val apiKey: String,
                          val user_id: Int,
                          val lat: Double,
                          val lng: Double,
                          val filter_age_range_from: Int, val filter_age_range_to: Int,
                          val gender: Int, val filter_photo: Int, val filter_country_code: String,
                          val page: Int) : SessionQuery()

    /**
     * Unlike the other list queries, it takes country_code in addition to filter_country_code, so
     * callers must supply both strings.
     */
    class GetInteredUsers(val apiKey: String,
                          val user_id: Int,
                          val lat: Double,
                          val lng: Double,
                          val filter_age_range_from: Int, val filter_age_range_to: Int,
                          val gender: Int, val filter_photo: Int, val filter_country_code: String,
                          val country_code: String,
                          val page: Int) : SessionQuery()

    class ReportUser(val apiKey: String, val user_report_id: Int, val type: Int, val user_id: Int) : SessionQuery()
    class CreateTag(val apiKey: String, val name: String, val user_id: Int) : SessionQuery()
    class SearchTags(val apiKey: String, val name: String) : SessionQuery()
    class DeleteTag(val apiKey: String, val tag_id: Int, val user_id: Int) : SessionQuery()
    /**
     * Here contactName and token are nullable, while SendRequestContact requires a non-null
     * contactName.
     */
    class AddUpdateContact(val userId: String, val contactId: String,
                           val myName: String, val contactName: String?,
                           val token: String?, val message: String) : SessionQuery()

    class CheckExistContact(val userId: String, val contactId: String) : SessionQuery()
    class CheckExistRequest(val userId: String, val contactId: String) : SessionQuery()

    class SendRequestContact(val userId: String, val contactId: String,
                             val myName: String, val contactName: String,
                             val token: String?, val message: String) : SessionQuery()

    /**
     * Matches SendRequestContact except that it has no message field.
     */
    class AcceptContact(val userId: String, val contactId: String,
                        val myName: String, val contactName: String, val token: String?) : SessionQuery()
    class DeleteContact(val userId: String, val contactId: String) : SessionQuery()
    class DeleteRequest(val userId: String, val contactId: String) : SessionQuery()
    class AcceptRequest(val userId: String, val contactId: String) : SessionQuery()
    class DeleteUser(val apiKey: String, val userId: Int) : SessionQuery()
    class CheckUpdateProfile(val userEntity: UserEntity) : SessionQuery()

    class CheckBlockContact(val userId: String, val contactId: String) : SessionQuery()
    /**
     * One class covers both states of the flag, so the caller picks the outcome through isBlock.
     */
    class BlockContact(val userId: String, val contactId: String, val isBlock: Boolean) : SessionQuery()

    class UpdateLikeUser(val apiKey: String, val userId: Int, val contactId: Int) : SessionQuery()
    class UpdateDislikeUser(val apiKey: String, val userId: Int, val contactId: Int) : SessionQuery()

    class CheckAndCreateChanel(val userId: String, val contactId: String) : SessionQuery()
    class GetRequests(val userId: String) : SessionQuery()
    class GetBlockedUsers(val userId: String) : SessionQuery()

    /**
     * Each notification and sound setting is a plain Int. The range of ages that can see the user
     * is split into from and to values, and nothing is validated here.
     */
    class UpdateSetting(val apiKey: String, val user_id: Int, val push_notification_chat: Int, val push_notification_visitor: Int, val push_notification_like: Int, val age_range_can_see_me_from: Int, val age_range_can_see_me_to: Int, val sound: Int) : SessionQuery()
    /**
     * Like SignOut, it holds no data, and separate instances are never equal.
     */
    class GetCurrentLocation() : SessionQuery()

    /**
     * lat and lng are Double values with no range check.
     */
    class UpdateLocation(val apiKey: String, val user_id: Int, val lat: Double, val lng: Double) : SessionQuery()
    /**
     * deviceToken is non-null, so a caller without a token cannot build this query.
     */
    class UpdateToken(val apiKey: String, val user_id: Int, val deviceToken: String) : SessionQuery()
}
