/*
 * Declares the session, profile, tag and contact operations, one method per SessionQuery subclass,
 * each taking that query and returning an rx Observable of its result. The @Handle on every method
 * names the same class as its parameter type, and no query class appears twice, so each query type
 * maps to exactly one method here. SessionRepository passes an implementation of this interface to
 * HandleUtils.registerHandlers before any query is made.
 */
package com.zalletor.datingapps.repositories.session.datasource

import com.zalletor.datingapps.model.query.Handle
import com.zalletor.datingapps.model.query.SessionQuery
import com.zalletor.datingapps.model.response.AddFriendStatus
import com.zalletor.datingapps.model.response.BlockContactStatus
import com.zalletor.datingapps.model.response.ResponseType
import com.zalletor.datingapps.model.response.UpdateProfileStatus
import com.zalletor.datingapps.model.session.APIResponse
import com.zalletor.datingapps.model.session.LocationEntity
import com.zalletor.datingapps.model.session.User
import com.zalletor.datingapps.model.session.UserAPIResponse
import com.zalletor.datingapps.model.session.UsersAPIResponse

import rx.Observable

interface SessionDataSource {

    /**
     * The entry paths register, registerFb and signIn all emit a UserAPIResponse, so callers can
     * handle their results alike.
     */
    @Handle(SessionQuery.Register::class)
    fun register(signEvent: SessionQuery.Register): Observable<UserAPIResponse>

    @Handle(SessionQuery.RegisterFb::class)
    fun registerFb(signEvent: SessionQuery.RegisterFb): Observable<UserAPIResponse>

    @Handle(SessionQuery.SignIn::class)
    fun signIn(signEvent: SessionQuery.SignIn): Observable<UserAPIResponse>

    /**
     * Lookup and profile update also emit UserAPIResponse, while deleteUser below emits only a
     * plain APIResponse.
     */
    @Handle(SessionQuery.GetUserDetailByUserId::class)
    fun getUserDetailByUserId(event: SessionQuery.GetUserDetailByUserId): Observable<UserAPIResponse>

    @Handle(SessionQuery.UpdateProfile::class)
    fun updateProfile(event: SessionQuery.UpdateProfile): Observable<UserAPIResponse>

    @Handle(SessionQuery.DeleteUser::class)
    fun deleteUser(event: SessionQuery.DeleteUser): Observable<APIResponse>

    /**
     * Sign-out keeps the UserAPIResponse type of sign-in rather than the plain APIResponse of the
     * other write calls.
     */
    @Handle(SessionQuery.SignOut::class)
    fun signOut(signEvent: SessionQuery.SignOut): Observable<UserAPIResponse>

    /**
     * This user-list query, like getUsersLikeMe, getVisitorUsers, getInteredUsers and
     * getGlobalbyUsers further down, emits a UsersAPIResponse.
     */
    @Handle(SessionQuery.GetNearbyUsers::class)
    fun getNearbyUsers(signEvent: SessionQuery.GetNearbyUsers): Observable<UsersAPIResponse>

    /**
     * Like and dislike writes emit a plain APIResponse that carries no user type.
     */
    @Handle(SessionQuery.UpdateDislikeUser::class)
    fun updateDislikeUser(event: SessionQuery.UpdateDislikeUser): Observable<APIResponse>

    @Handle(SessionQuery.UpdateLikeUser::class)
    fun updateLikeUser(event: SessionQuery.UpdateLikeUser): Observable<APIResponse>
    //get list like me
    @Handle(SessionQuery.GetUsersLikeMe::class)
    fun getUsersLikeMe(event: SessionQuery.GetUsersLikeMe): Observable<UsersAPIResponse>

    /**
     * Tag creation and deletion share TagAPIResponse, while searchTags has its own
     * SearchTagsAPIResponse.
     */
    @Handle(SessionQuery.CreateTag::class)
    fun createTag(event: SessionQuery.CreateTag): Observable<com.zalletor.datingapps.model.session.TagAPIResponse>

    @Handle(SessionQuery.DeleteTag::class)
    fun deleteTag(event: SessionQuery.DeleteTag): Observable<com.zalletor.datingapps.model.session.TagAPIResponse>

    @Handle(SessionQuery.SearchTags::class)
    fun searchTags(event: SessionQuery.SearchTags): Observable<com.zalletor.datingapps.model.session.SearchTagsAPIResponse>

    /**
     * reportUser and the location, token and setting updates below all emit plain APIResponse
     * values.
     */
    @Handle(SessionQuery.ReportUser::class)
    fun reportUser(event: SessionQuery.ReportUser): Observable<APIResponse>

    @Handle(SessionQuery.GetVisitorUsers::class)
    fun getVisitorUsers(event: SessionQuery.GetVisitorUsers): Observable<UsersAPIResponse>

    @Handle(SessionQuery.UpdateLocation::class)
    fun updateLocation(event: SessionQuery.UpdateLocation): Observable<APIResponse>

    @Handle(SessionQuery.UpdateToken::class)
    fun updateToken(event: SessionQuery.UpdateToken): Observable<APIResponse>

    @Handle(SessionQuery.UpdateSetting::class)
    fun updateSetting(event: SessionQuery.UpdateSetting): Observable<APIResponse>

    /**
     * The contact-request calls here (send, add or update, both existence checks, both deletes and
     * accept) report through AddFriendStatus rather than APIResponse.
     */
    @Handle(SessionQuery.SendRequestContact::class)
    fun sendRequestContact(event: SessionQuery.SendRequestContact): Observable<AddFriendStatus>

    /**
     * Emits Pair<User, ResponseType> elements, the same element type getBlockedUsers uses, so one
     * consumer can read both.
     */
    @Handle(SessionQuery.GetRequests::class)
    fun getRequests(event: SessionQuery.GetRequests): Observable<Pair<User, ResponseType>>

    @Handle(SessionQuery.AddUpdateContact::class)
    fun addUpdateContact(event: SessionQuery.AddUpdateContact): Observable<AddFriendStatus>

    /**
     * Emits UpdateProfileStatus, a type no other method here returns.
     */
    @Handle(SessionQuery.CheckUpdateProfile::class)
    fun checkUpdateProfile(event: SessionQuery.CheckUpdateProfile): Observable<UpdateProfileStatus>

    @Handle(SessionQuery.CheckExistContact::class)
    fun checkExistContact(event: SessionQuery.CheckExistContact): Observable<AddFriendStatus>

    @Handle(SessionQuery.CheckExistRequest::class)
    fun checkExistRequest(event: SessionQuery.CheckExistRequest): Observable<AddFriendStatus>

    @Handle(SessionQuery.DeleteRequest::class)
    fun deleteRequest(event: SessionQuery.DeleteRequest): Observable<AddFriendStatus>

    @Handle(SessionQuery.DeleteContact::class)
    fun deleteContact(event: SessionQuery.DeleteContact): Observable<AddFriendStatus>

    @Handle(SessionQuery.AcceptContact::class)
    fun acceptContact(event: SessionQuery.AcceptContact): Observable<AddFriendStatus>

    /**
     * Emits a LocationEntity, whereas updateLocation gets back only an APIResponse.
     */
    @Handle(SessionQuery.GetCurrentLocation::class)
    fun getCurrentLocation(event: SessionQuery.GetCurrentLocation): Observable<LocationEntity>

    /**
     * The block check and blockContact share BlockContactStatus as their result type.
     */
    @Handle(SessionQuery.CheckBlockContact::class)
    fun checkBlockContact(event: SessionQuery.CheckBlockContact): Observable<BlockContactStatus>

    @Handle(SessionQuery.GetInteredUsers::class)
    fun getInteredUsers(event: SessionQuery.GetInteredUsers): Observable<UsersAPIResponse>

    @Handle(SessionQuery.BlockContact::class)
    fun blockContact(event: SessionQuery.BlockContact): Observable<BlockContactStatus>

    @Handle(SessionQuery.GetBlockedUsers::class)
    fun getBlockedUsers(event: SessionQuery.GetBlockedUsers): Observable<Pair<User, ResponseType>>

    @Handle(SessionQuery.GetGlobalbyUsers::class)
    fun getGlobalbyUsers(event: SessionQuery.GetGlobalbyUsers): Observable<UsersAPIResponse>

    /**
     * The only method here whose Observable carries a bare String.
     */
    @Handle(SessionQuery.CheckAndCreateChanel::class)
    fun checkAndCreateChanel(event: SessionQuery.CheckAndCreateChanel): Observable<String>

}
