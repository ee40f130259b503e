/*
 * Gives one LoginView the login, registration, profile, discovery, tag, contact, request and
 * settings operations by passing each call to an injected interactor together with an RxJava
 * subscriber. Most entry points first put a progress message on the view, then call the
 * interactor's execute with a new subscriber. That subscriber hides the progress when the stream
 * ends or fails, sends errors to the view, and passes each emitted value back through one of three
 * view callbacks. The only shared state is the nullable loginView, which attachView sets and
 * onDestroy clears, so anything that fires while no view is attached is silently dropped.
 */
package com.zalletor.datingapps.presenters

import com.zalletor.datingapps.interactors.AcceptContact
import com.zalletor.datingapps.interactors.AddUpdateContact
import com.zalletor.datingapps.interactors.BlockContact
import com.zalletor.datingapps.interactors.CheckAndCreateChanel
import com.zalletor.datingapps.interactors.CheckBlockContact
import com.zalletor.datingapps.interactors.CheckExistContact
import com.zalletor.datingapps.interactors.CheckUpdateProfile
import com.zalletor.datingapps.interactors.CreateTag
import com.zalletor.datingapps.interactors.DeleteContact
import com.zalletor.datingapps.interactors.DeleteRequest
import com.zalletor.datingapps.interactors.DeleteTag
import com.zalletor.datingapps.interactors.DeleteUser
import com.zalletor.datingapps.interactors.GetBlockedUsers
import com.zalletor.datingapps.interactors.GetCurrentLocation
import com.zalletor.datingapps.interactors.GetGlobalByUser
import com.zalletor.datingapps.interactors.GetInteredUsers
import com.zalletor.datingapps.interactors.GetNearByUser
import com.zalletor.datingapps.interactors.GetRequests
import com.zalletor.datingapps.interactors.GetUserDetailByUserId
import com.zalletor.datingapps.interactors.GetUsersLikeMe
import com.zalletor.datingapps.interactors.GetVisitorUsers
import com.zalletor.datingapps.interactors.Register
import com.zalletor.datingapps.interactors.RegisterFb
import com.zalletor.datingapps.interactors.ReportUser
import com.zalletor.datingapps.interactors.SearchTags
import com.zalletor.datingapps.interactors.SignIn
import com.zalletor.datingapps.interactors.SignOut
import com.zalletor.datingapps.interactors.UpdateDislikeUser
import com.zalletor.datingapps.interactors.UpdateLikeUser
import com.zalletor.datingapps.interactors.UpdateLocation
import com.zalletor.datingapps.interactors.UpdateProfile
import com.zalletor.datingapps.interactors.UpdateSetting
import com.zalletor.datingapps.interactors.UpdateToken
import com.zalletor.datingapps.model.TypeProgress
import com.zalletor.datingapps.model.response.ResponseType
import com.zalletor.datingapps.model.session.UserAPIResponse
import com.zalletor.datingapps.model.session.UserEntity
import com.zalletor.datingapps.model.session.UserSettingEntity
import com.zalletor.datingapps.teendating.LoginView
import com.zalletor.datingapps.utils.Logger

import java.io.File

import javax.inject.Inject

import rx.Subscriber

/**
 * Dagger or any other javax.inject container builds this presenter through constructor injection,
 * supplying one interactor per operation; nothing here creates or replaces them.
 */
class LoginPresenterImpl @Inject constructor(val signIn: SignIn,
                                             val signOut: SignOut,
                                             val register: Register,
                                             val updateProfile: UpdateProfile,
                                             var createTag: CreateTag,
                                             var searchTags: SearchTags,
                                             var deleteTag: DeleteTag,
                                             var getNearByUser: GetNearByUser,
                                             var getGlobalByUser: GetGlobalByUser,
                                             var reportUser: ReportUser,
                                             var addUpdateContact: AddUpdateContact,
                                             var checkExistContact: CheckExistContact,
                                             var deleteRequest: DeleteRequest,
                                             var deleteContact: DeleteContact,
                                             var checkUpdateProfile: CheckUpdateProfile,
                                             var checkBlockContact: CheckBlockContact,
                                             var blockContact: BlockContact,
                                             var updateLikeUser: UpdateLikeUser,
                                             var updateDislikeUser: UpdateDislikeUser,
                                             var checkAndCreateChanel: CheckAndCreateChanel,
                                             var getRequests: GetRequests,
                                             var acceptContact: AcceptContact,
                                             val getUsersLikeMe: GetUsersLikeMe,
                                             val getVisitorUsers: GetVisitorUsers,
                                             val getInteredUsers: GetInteredUsers,
                                             val deleteUser: DeleteUser,
                                             val getBlockedUsers: GetBlockedUsers,
                                             val updateSetting: UpdateSetting,
                                             val registerFb: RegisterFb,
                                             val getCurrentLocation: GetCurrentLocation,
                                             val updateLocation: UpdateLocation,
                                             val getUserDetailByUserId: GetUserDetailByUserId,
                                             val updateToken: UpdateToken) : LoginPresenter {
    // Results come back through sucessfullProgress tagged GET_USER_DETAIL, so the view tells this
    // response apart from the others by that tag alone.
    override fun getUserDetailByUserId(apiKey: String, userId: Int) {
        loginView?.showProgress("Progressing...")
        getUserDetailByUserId.execute(apiKey, userId, DatingSubscriber(TypeProgress.GET_USER_DETAIL))
    }

    // The result is tagged UPDATE_SETTING, the same tag updateSetting uses, so the view's handler
    // for that tag receives the responses of both calls.
    override fun updateToken(apiKey: String, user_id: Int, deviceToken: String) {
        loginView?.showProgress("Progressing...")
        updateToken.execute(apiKey, user_id, deviceToken, DatingSubscriber(TypeProgress.UPDATE_SETTING))
    }


    companion object {
        /**
         * Because of the private setter, other code can read this message but only this class can
         * reassign it.
         */
        var COMPLETED_REGISTRATION = "Registration has been completed"
            private set
    }

    // Every subscriber reads this field when it fires, not when it is created, so a view attached
    // after a call starts still gets the outcome, and a null view swallows progress, results and
    // errors alike.
    var loginView: LoginView? = null


    // Call this before any operation, otherwise the progress message is not shown and the results
    // are lost.
    override fun attachView(loginView: LoginView) {
        this.loginView = loginView
    }

    // SignInSubscriber hands the response to openActivity with LOGIN instead of going through
    // sucessfullProgress.
    override fun signIn(email: String, password: String) {
        loginView?.showProgress("Progressing...")
        signIn.execute(email, password, SignInSubscriber())
    }

    // The avatar is the only nullable argument and is passed through unchanged; the result arrives
    // tagged REGISTER_FB.
    override fun registerFb(social_id: String, email: String, gender: Int, avatar: String?, first_name: String, last_name: String, app: String) {
        loginView?.showProgress("Progressing...")
        registerFb.execute(social_id, email, gender, avatar, first_name, last_name, app, DatingSubscriber(TypeProgress.REGISTER_FB))
    }

    // Password sign-up goes through RegisterSubscriber and openActivity with REGISTER, while
    // Facebook sign-up above goes through DatingSubscriber and sucessfullProgress.
    override fun register(firstName: String, lastName: String, email: String, password: String, gender: Int) {
        loginView?.showProgress("Progressing...")
        register.execute(firstName, lastName, email, password, gender, RegisterSubscriber())
    }

    // Avatar and photo may each be null and are passed through to the interactor as they are; a
    // successful result opens an activity with UPDATE_PROFILE.
    override fun updateProfile(userProfile: UserSettingEntity, avatar: File?, photo: File?) {
        loginView?.showProgress("Progressing...")
        updateProfile.execute(userProfile, avatar, photo, UpdateProfileSubscriber())
    }

    // No progress message is shown here, and SignOutSubscriber ignores the emitted value and
    // completion, so the view hears about sign-out only when it fails.
    override fun signOut() {
        signOut.execute(SignOutSubscriber())
    }

    // Every argument goes to the interactor in the order received; page is forwarded with no
    // paging state kept here.
    override fun getNearbyUsers(apiKey: String, user_id: Int, lat: Double, lng: Double, filter_age_range_from: Int, filter_age_range_to: Int, gender: Int, filter_photo: Int, filter_country_code: String, page: Int) {
        loginView?.showProgress("Progressing...")
        getNearByUser.execute(apiKey, user_id, lat, lng, filter_age_range_from, filter_age_range_to, gender, filter_photo, filter_country_code, page, DatingSubscriber(TypeProgress.GET_NEAR_BY_USER))
    }

    override fun getGlobalbyUsers(apiKey: String, user_id: Int, lat: Double, lng: Double, filter_age_range_from: Int, filter_age_range_to: Int, gender: Int, filter_photo: Int, filter_country_code: String, page: Int) {
        loginView?.showProgress("Progressing...")
        getGlobalByUser.execute(apiKey, user_id, lat, lng, filter_age_range_from, filter_age_range_to, gender, filter_photo, filter_country_code, page, DatingSubscriber(TypeProgress.GET_GLOBAL_BY_USER))
    }

    // The result is tagged GET_NEAR_BY_USER, the same tag as getNearbyUsers, so the view cannot
    // tell these two lists apart by type.
    override fun getUsersLikeMe(apiKey: String, user_id: Int, lat: Double, lng: Double, filter_age_range_from: Int, filter_age_range_to: Int, gender: Int, filter_photo: Int, filter_country_code: String, page: Int) {

        loginView?.showProgress("Progressing...")
        getUsersLikeMe.execute(apiKey, user_id, lat, lng, filter_age_range_from, filter_age_range_to, gender, filter_photo, filter_country_code, page, DatingSubscriber(TypeProgress.GET_NEAR_BY_USER))

    }

    // The result is tagged GET_GLOBAL_BY_USER, which it shares with getGlobalbyUsers and
    // getInteredUsers.
    override fun getVisitorUsers(apiKey: String, user_id: Int, lat: Double, lng: Double, filter_age_range_from: Int, filter_age_range_to: Int, gender: Int, filter_photo: Int, filter_country_code: String, page: Int) {
        loginView?.showProgress("Progressing...")
        getVisitorUsers.execute(apiKey, user_id, lat, lng, filter_age_range_from, filter_age_range_to, gender, filter_photo, filter_country_code, page, DatingSubscriber(TypeProgress.GET_GLOBAL_BY_USER))

    }

    // This is the only discovery call that takes country_code as well as filter_country_code; both
    // go to the interactor unchanged.
    override fun getInteredUsers(apiKey: String, user_id: Int, lat: Double, lng: Double, filter_age_range_from: Int, filter_age_range_to: Int, gender: Int, filter_photo: Int, filter_country_code: String, country_code: String, page: Int) {
        loginView?.showProgress("Progressing...")
        getInteredUsers.execute(apiKey, user_id, lat, lng, filter_age_range_from, filter_age_range_to, gender, filter_photo, filter_country_code, country_code, page, DatingSubscriber(TypeProgress.GET_GLOBAL_BY_USER))

    }

    override fun createTag(apiKey: String, name: String, user_id: Int) {
        loginView?.showProgress("Progressing...")
        createTag.execute(apiKey, name, user_id, DatingSubscriber(TypeProgress.CREATE_TAG))
    }

    override fun searchTags(apiKey: String, name: String) {
        loginView?.showProgress("Progressing...")
        searchTags.execute(apiKey, name, DatingSubscriber(TypeProgress.SEARCH_TAG))
    }

    override fun deleteTag(apiKey: String, tag_id: Int, user_id: Int) {
        loginView?.showProgress("Progressing...")
        deleteTag.execute(apiKey, tag_id, user_id, DatingSubscriber(TypeProgress.DELETE_TAG))
    }

    override fun reportUser(apiKey: String, user_report_id: Int, type: Int, user_id: Int) {
        loginView?.showProgress("Progressing...")
        reportUser.execute(apiKey, user_report_id, type, user_id, DatingSubscriber(TypeProgress.REPORT_USER))
    }

    // The nullable contactName and token are forwarded as they are; whether null is acceptable is
    // decided by the AddUpdateContact interactor.
    override fun addUpdateContact(userId: String, contactId: String, myName: String, contactName: String?, token: String?, message: String) {
        loginView?.showProgress("Progressing...")
        addUpdateContact.execute(userId, contactId, myName, contactName, token, message, DatingSubscriber(TypeProgress.ADD_CONTACT))
    }

    override fun checkExistContact(userId: String, contactId: String) {
        loginView?.showProgress("Progressing...")
        checkExistContact.execute(userId, contactId, DatingSubscriber(TypeProgress.CHECK_EXIST_CONTACT))
    }

    // Only token may be null here, unlike addUpdateContact, where contactName may be null as well.
    override fun acceptContact(userId: String, contactId: String, myName: String, contactName: String, token: String?) {
        loginView?.showProgress("Progressing...")
        acceptContact.execute(userId, contactId, myName, contactName, token, DatingSubscriber(TypeProgress.ACCEPT_REQUEST))
    }

    override fun deleteRequest(userId: String, contactId: String) {
        loginView?.showProgress("Progressing...")
        deleteRequest.execute(userId, contactId, DatingSubscriber(TypeProgress.DELETE_REQUEST))
    }

    override fun deleteContact(userId: String, contactId: String) {
        loginView?.showProgress("Progressing...")
        deleteContact.execute(userId, contactId, DatingSubscriber(TypeProgress.DELETE_CONTACT))
    }

    override fun checkUpdateProfile(user: UserEntity) {
        loginView?.showProgress("Progressing...")
        checkUpdateProfile.execute(user, DatingSubscriber(TypeProgress.CHECK_UPDATE_PROFILE))
    }

    override fun checkBlockContact(userId: String, contactId: String) {
        loginView?.showProgress("Progressing...")
        checkBlockContact.execute(userId, contactId, DatingSubscriber(TypeProgress.CHECK_BLOCK_CONTACT))
    }

    // The isBlock flag is forwarded to the interactor, so this one method both blocks and unblocks
    // depending on its value.
    override fun blockContact(userId: String, contactId: String, isBlock: Boolean) {
        loginView?.showProgress("Progressing...")
        blockContact.execute(userId, contactId, isBlock, DatingSubscriber(TypeProgress.BLOCK_CONTACT))
    }

    // No progress message is shown, but DatingSubscriber still calls hideProgress when the stream
    // ends, so the view must accept a hide without a matching show.
    override fun updateDislikeUser(apiKey: String, userId: Int, contactId: Int) {
        updateDislikeUser.execute(apiKey, userId, contactId, DatingSubscriber(TypeProgress.UPDATE_DISLIKE_USER))
    }

    override fun updateLikeUser(apiKey: String, userId: Int, contactId: Int) {
        updateLikeUser.execute(apiKey, userId, contactId, DatingSubscriber(TypeProgress.UPDATE_LIKE_USER))

    }

    override fun checkAndCreateChanel(userId: String, contactId: String) {
        loginView?.showProgress("Progressing...")
        checkAndCreateChanel.execute(userId, contactId, DatingSubscriber(TypeProgress.CHECK_AND_CREATE_CHANEL))
    }

    // Like the like and dislike updates, this call shows no progress, yet its subscriber still
    // hides progress on completion or error.
    override fun updateLocation(apiKey: String, user_id: Int, lat: Double, lng: Double) {
        updateLocation.execute(apiKey, user_id, lat, lng, DatingSubscriber(TypeProgress.UPDATE_LOCATION))
    }


    // The location arrives through sucessfullProgress tagged GET_CURRENT_LOCATION; a caller that
    // wants to store it on the server must pass the values to updateLocation itself.
    override fun getCurrentLocation() {
        getCurrentLocation.execute(DatingSubscriber(TypeProgress.GET_CURRENT_LOCATION))
    }

    // RequestsSubscriber turns each emitted pair into an added, removed or changed callback
    // instead of a single result.
    override fun getRequest(userId: String) {
        loginView?.showProgress("Progressing...")
        getRequests.execute(userId, RequestsSubscriber())
    }

    // This call shares RequestsSubscriber with getRequest, so blocked users reach the view through
    // the same added, removed and changed callbacks and the view cannot tell the two sources apart
    // by callback.
    override fun getBlockedUsers(userId: String) {
        loginView?.showProgress("Progressing...")
        getBlockedUsers.execute(userId, RequestsSubscriber())
    }

    override fun deleteUser(apiKey: String, user_id: Int) {
        loginView?.showProgress("Progressing...")
        deleteUser.execute(apiKey, user_id, DatingSubscriber(TypeProgress.DELETE_USER))
    }

    // The six Int settings are forwarded in this exact order, so callers must keep the
    // interactor's parameter order when they add or move a setting.
    override fun updateSetting(apiKey: String, user_id: Int, push_notification_chat: Int, push_notification_visitor: Int, push_notification_like: Int, age_range_can_see_me_from: Int, age_range_can_see_me_to: Int, sound: Int) {
        loginView?.showProgress("Progressing...")
        updateSetting.execute(apiKey, user_id, push_notification_chat, push_notification_visitor, push_notification_like, age_range_can_see_me_from, age_range_can_see_me_to, sound, DatingSubscriber(TypeProgress.UPDATE_SETTING))
    }


    // In RxJava 1 a stream ends with either onCompleted or onError, so exactly one of the two hide
    // calls runs at the end of each execution.
    private inner class UpdateProfileSubscriber : Subscriber<UserAPIResponse>() {

        override fun onCompleted() {
            loginView?.hideProgress()
        }

        override fun onError(e: Throwable) {
            loginView?.hideProgress()
            loginView?.onError(e)
        }

        override fun onNext(user: UserAPIResponse?) {
            loginView?.openActivity(user, TypeProgress.UPDATE_PROFILE)
        }
    }

    private inner class RegisterSubscriber : Subscriber<UserAPIResponse>() {

        override fun onCompleted() {
            loginView?.hideProgress()
        }

        override fun onError(e: Throwable) {
            loginView?.hideProgress()
            loginView?.onError(e)
        }

        override fun onNext(user: UserAPIResponse?) {
            loginView?.openActivity(user, TypeProgress.REGISTER)
        }
    }

    // A new instance is created for each call because an RxJava Subscriber is not meant to be
    // reused after it ends, and each instance keeps the TypeProgress of its own call.
    private inner class DatingSubscriber(val type: TypeProgress) : Subscriber<Any>() {

        override fun onCompleted() {
            loginView?.hideProgress()
        }

        override fun onError(e: Throwable) {
            loginView?.hideProgress()
            loginView?.onError(e)
        }

        /**
         * Every value the stream emits, including null, goes to the view together with this
         * instance's type, so one view callback routes the results of every operation that uses
         * this subscriber.
         */
        override fun onNext(user: Any?) {
            loginView?.sucessfullProgress(user, type)
        }

    }

    // Apart from the LOGIN tag it passes to openActivity, this subscriber behaves the same as
    // RegisterSubscriber and UpdateProfileSubscriber.
    private inner class SignInSubscriber : Subscriber<UserAPIResponse>() {

        override fun onCompleted() {
            loginView?.hideProgress()
        }

        override fun onError(e: Throwable) {
            loginView?.hideProgress()
            loginView?.onError(e)
        }

        override fun onNext(user: UserAPIResponse?) {
            loginView?.openActivity(user, TypeProgress.LOGIN)
        }
    }

    // It neither shows nor hides progress, which matches signOut, which never shows any.
    private inner class SignOutSubscriber : Subscriber<UserSettingEntity>() {

        override fun onCompleted() {

        }

        override fun onError(throwable: Throwable) {
            loginView?.onError(throwable)
        }

        override fun onNext(user: UserSettingEntity?) {
        }
    }

    // Each item pairs a payload with a ResponseType that tells the view how to apply it to its
    // list.
    private inner class RequestsSubscriber : Subscriber<Pair<Any, ResponseType>>() {

        override fun onCompleted() {
            loginView?.hideProgress()
        }

        override fun onError(throwable: Throwable?) {
            Logger.log("response: Error")
            loginView?.hideProgress()
            loginView?.onError(throwable)
        }

        /**
         * Progress is hidden on every item, not only at completion, so the indicator goes away as
         * soon as the first change arrives.
         */
        override fun onNext(pair: Pair<Any, ResponseType>?) {
            loginView?.hideProgress()
            // A null pair, a null type, or any type other than ADDED, REMOVED or CHANGED falls
            // through to the empty else branch and is ignored.
            when (pair?.second) {
                ResponseType.ADDED -> {
                    loginView?.added(pair?.first)
                }

                ResponseType.REMOVED -> {
                    loginView?.removed(pair?.first)

                }
                ResponseType.CHANGED -> {
                    loginView?.changed(pair?.first)

                }
                else -> {}
            }
        }
    }

    // Clearing the reference makes every pending subscriber a no-op for the view; the interactor
    // streams themselves are not unsubscribed here.
    override fun onDestroy() {
        this.loginView = null
    }
}
