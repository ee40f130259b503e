/*
 * Supplies the session object graph for SessionComponent. It wraps the parent's Retrofit and
 * FirebaseAuth in a SessionDataSourceImpl, wraps that in a SessionRepository, and passes that
 * repository to the constructor of each interactor, covering sign-in, registration, contacts,
 * tags, likes, location and settings. Dagger resolves the chain from the bottom up, so requesting
 * any interactor first builds the data source and repository beneath it. Every provider carries
 * @SessionScope, takes only its dependencies as parameters and holds no state of its own.
 */
package com.zalletor.datingapps.di.session

import com.google.firebase.auth.FirebaseAuth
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
import com.zalletor.datingapps.repositories.session.SessionRepository
import com.zalletor.datingapps.repositories.session.datasource.SessionDataSourceImpl
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit

/**
 * Dagger calls these instance methods on a SessionModule it can construct itself, because the
 * class has only the implicit no-argument constructor.
 */
@Module
class SessionModule {
    @SessionScope
    @Provides
    fun getSignIn(sessionRepository: SessionRepository): SignIn {
        // The repository argument is whatever getSessionRepository yields, and none of the
        // interactor providers creates or configures a repository itself.
        return SignIn(sessionRepository)
    }

    @SessionScope
    @Provides
    fun getSignOut(sessionRepository: SessionRepository): SignOut {
        return SignOut(sessionRepository)
    }

    @SessionScope
    @Provides
    fun getAcceptContact(sessionRepository: SessionRepository): AcceptContact {
        return AcceptContact(sessionRepository)
    }

    @SessionScope
    @Provides
    fun getAddUpdateContact(sessionRepository: SessionRepository): AddUpdateContact {
        return AddUpdateContact(sessionRepository)
    }

    @SessionScope
    @Provides
    fun getBlockContact(sessionRepository: SessionRepository): BlockContact {
        return BlockContact(sessionRepository)
    }

    @SessionScope
    @Provides
    fun getCheckAndCreateChanel(sessionRepository: SessionRepository): CheckAndCreateChanel {
        return CheckAndCreateChanel(sessionRepository)
    }

    @SessionScope
    @Provides
    fun getCheckBlockContact(sessionRepository: SessionRepository): CheckBlockContact {
        return CheckBlockContact(sessionRepository)
    }

    @SessionScope
    @Provides
    fun getCheckExistContact(sessionRepository: SessionRepository): CheckExistContact {
        return CheckExistContact(sessionRepository)
    }

    @SessionScope
    @Provides
    fun getCheckUpdateProfile(sessionRepository: SessionRepository): CheckUpdateProfile {
        return CheckUpdateProfile(sessionRepository)
    }

    @SessionScope
    @Provides
    fun getCreateTag(sessionRepository: SessionRepository): CreateTag {
        return CreateTag(sessionRepository)
    }

    @SessionScope
    @Provides
    fun getDeleteContact(sessionRepository: SessionRepository): DeleteContact {
        return DeleteContact(sessionRepository)
    }

    @SessionScope
    @Provides
    fun getDeleteRequest(sessionRepository: SessionRepository): DeleteRequest {
        return DeleteRequest(sessionRepository)
    }

    @SessionScope
    @Provides
    fun getDeleteTag(sessionRepository: SessionRepository): DeleteTag {
        return DeleteTag(sessionRepository)
    }

    @SessionScope
    @Provides
    fun getDeleteUser(sessionRepository: SessionRepository): DeleteUser {
        return DeleteUser(sessionRepository)
    }

    @SessionScope
    @Provides
    fun getGetBlockedUsers(sessionRepository: SessionRepository): GetBlockedUsers {
        return GetBlockedUsers(sessionRepository)
    }

    /**
     * GetCurrentLocation is built from the repository like every other interactor here, and this
     * module hands it no location service directly.
     */
    @SessionScope
    @Provides
    fun getGetCurrentLocation(sessionRepository: SessionRepository): GetCurrentLocation {
        return GetCurrentLocation(sessionRepository)
    }

    @SessionScope
    @Provides
    fun getGetGlobalByUser(sessionRepository: SessionRepository): GetGlobalByUser {
        return GetGlobalByUser(sessionRepository)
    }

    @SessionScope
    @Provides
    fun getGetInteredUsers(sessionRepository: SessionRepository): GetInteredUsers {
        return GetInteredUsers(sessionRepository)
    }

    @SessionScope
    @Provides
    fun getGetNearByUser(sessionRepository: SessionRepository): GetNearByUser {
        return GetNearByUser(sessionRepository)
    }

    @SessionScope
    @Provides
    fun getGetRequests(sessionRepository: SessionRepository): GetRequests {
        return GetRequests(sessionRepository)
    }

    @SessionScope
    @Provides
    fun getGetUsersLikeMe(sessionRepository: SessionRepository): GetUsersLikeMe {
        return GetUsersLikeMe(sessionRepository)
    }

    @SessionScope
    @Provides
    fun getGetVisitorUsers(sessionRepository: SessionRepository): GetVisitorUsers {
        return GetVisitorUsers(sessionRepository)
    }

    @SessionScope
    @Provides
    fun getRegister(sessionRepository: SessionRepository): Register {
        return Register(sessionRepository)
    }

    @SessionScope
    @Provides
    fun getRegisterFb(sessionRepository: SessionRepository): RegisterFb {
        return RegisterFb(sessionRepository)
    }

    @SessionScope
    @Provides
    fun getReportUser(sessionRepository: SessionRepository): ReportUser {
        return ReportUser(sessionRepository)
    }

    @SessionScope
    @Provides
    fun getSearchTags(sessionRepository: SessionRepository): SearchTags {
        return SearchTags(sessionRepository)
    }

    @SessionScope
    @Provides
    fun getUpdateDislikeUser(sessionRepository: SessionRepository): UpdateDislikeUser {
        return UpdateDislikeUser(sessionRepository)
    }

    @SessionScope
    @Provides
    fun getUpdateLikeUser(sessionRepository: SessionRepository): UpdateLikeUser {
        return UpdateLikeUser(sessionRepository)
    }

    @SessionScope
    @Provides
    fun getUpdateLocation(sessionRepository: SessionRepository): UpdateLocation {
        return UpdateLocation(sessionRepository)
    }

    @SessionScope
    @Provides
    fun getUpdateProfile(sessionRepository: SessionRepository): UpdateProfile {
        return UpdateProfile(sessionRepository)
    }

    @SessionScope
    @Provides
    fun getUpdateSetting(sessionRepository: SessionRepository): UpdateSetting {
        return UpdateSetting(sessionRepository)
    }

    /**
     * Every interactor provider above depends on this binding alone, so the interactors see only
     * SessionRepository and never the data source behind it.
     */
    @SessionScope
    @Provides
    fun getSessionRepository(sessionDataSourceImpl: SessionDataSourceImpl): SessionRepository {
        return SessionRepository(sessionDataSourceImpl)
    }

    @SessionScope
    @Provides
    fun getSessionDataSourceImplementation(
            retrofit: Retrofit, firebaseAuth: FirebaseAuth
    ): SessionDataSourceImpl {
        // Both collaborators are passed straight through, and this is the only provider in the
        // module that touches networking or authentication types.
        return SessionDataSourceImpl(retrofit, firebaseAuth)
    }

}
