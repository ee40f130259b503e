/*
 * Assembles LoginPresenterImpl objects for dependency injection from 33 interactor providers. The
 * constructor and the static create() only store the providers, so nothing is resolved until get()
 * is called. Each get() asks every provider for a value, in field order, and passes the 33 results
 * positionally into a new LoginPresenterImpl. The same parameter order runs through create(), the
 * constructor and get(), and get() has to match LoginPresenterImpl's constructor.
 */
package com.zalletor.datingapps.presenters;

import com.zalletor.datingapps.interactors.AcceptContact;
import com.zalletor.datingapps.interactors.AddUpdateContact;
import com.zalletor.datingapps.interactors.BlockContact;
import com.zalletor.datingapps.interactors.CheckAndCreateChanel;
import com.zalletor.datingapps.interactors.CheckBlockContact;
import com.zalletor.datingapps.interactors.CheckExistContact;
import com.zalletor.datingapps.interactors.CheckUpdateProfile;
import com.zalletor.datingapps.interactors.CreateTag;
import com.zalletor.datingapps.interactors.DeleteContact;
import com.zalletor.datingapps.interactors.DeleteRequest;
import com.zalletor.datingapps.interactors.DeleteTag;
import com.zalletor.datingapps.interactors.DeleteUser;
import com.zalletor.datingapps.interactors.GetBlockedUsers;
import com.zalletor.datingapps.interactors.GetCurrentLocation;
import com.zalletor.datingapps.interactors.GetGlobalByUser;
import com.zalletor.datingapps.interactors.GetInteredUsers;
import com.zalletor.datingapps.interactors.GetNearByUser;
import com.zalletor.datingapps.interactors.GetRequests;
import com.zalletor.datingapps.interactors.GetUserDetailByUserId;
import com.zalletor.datingapps.interactors.GetUsersLikeMe;
import com.zalletor.datingapps.interactors.GetVisitorUsers;
import com.zalletor.datingapps.interactors.Register;
import com.zalletor.datingapps.interactors.RegisterFb;
import com.zalletor.datingapps.interactors.ReportUser;
import com.zalletor.datingapps.interactors.SearchTags;
import com.zalletor.datingapps.interactors.SignIn;
import com.zalletor.datingapps.interactors.SignOut;
import com.zalletor.datingapps.interactors.UpdateDislikeUser;
import com.zalletor.datingapps.interactors.UpdateLikeUser;
import com.zalletor.datingapps.interactors.UpdateLocation;
import com.zalletor.datingapps.interactors.UpdateProfile;
import com.zalletor.datingapps.interactors.UpdateSetting;
import com.zalletor.datingapps.interactors.UpdateToken;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * A factory instance can serve many get() calls; it holds no presenter of its own, so it never
 * caches or reuses one between calls.
 */
public final class LoginPresenterImpl_Factory implements Factory<LoginPresenterImpl> {
  /**
   * Each field keeps a Provider rather than an interactor, which defers construction until get()
   * so that one factory can build many presenters.
   */
  private final Provider<SignIn> signInProvider;

  private final Provider<SignOut> signOutProvider;

  private final Provider<Register> registerProvider;

  /**
   * Values from these providers are only read inside get(); the constructor writes the fields and
   * no other method touches them.
   */
  private final Provider<UpdateProfile> updateProfileProvider;

  private final Provider<CreateTag> createTagProvider;

  private final Provider<SearchTags> searchTagsProvider;

  private final Provider<DeleteTag> deleteTagProvider;

  /**
   * All 33 provider fields are final and set only in the constructor, so the wiring of a factory
   * cannot change after it is built.
   */
  private final Provider<GetNearByUser> getNearByUserProvider;

  private final Provider<GetGlobalByUser> getGlobalByUserProvider;

  private final Provider<ReportUser> reportUserProvider;

  private final Provider<AddUpdateContact> addUpdateContactProvider;

  private final Provider<CheckExistContact> checkExistContactProvider;

  private final Provider<DeleteRequest> deleteRequestProvider;

  /**
   * Like every provider here, this one is asked for a value once per get(); if it returns a fresh
   * object each time, presenters never share it.
   */
  private final Provider<DeleteContact> deleteContactProvider;

  private final Provider<CheckUpdateProfile> checkUpdateProfileProvider;

  private final Provider<CheckBlockContact> checkBlockContactProvider;

  private final Provider<BlockContact> blockContactProvider;

  private final Provider<UpdateLikeUser> updateLikeUserProvider;

  private final Provider<UpdateDislikeUser> updateDislikeUserProvider;

  /**
   * Field names keep the spelling of their interactor types, such as CheckAndCreateChanel;
   * renaming one here means renaming it in the constructor, get() and create() to keep the four
   * lists aligned.
   */
  private final Provider<CheckAndCreateChanel> checkAndCreateChanelProvider;

  private final Provider<GetRequests> getRequestsProvider;

  private final Provider<AcceptContact> acceptContactProvider;

  private final Provider<GetUsersLikeMe> getUsersLikeMeProvider;

  private final Provider<GetVisitorUsers> getVisitorUsersProvider;

  /**
   * GetInteredUsers is also the sole dependency of InterestPresenterImpl_Factory; whether both
   * presenters end up with the same object depends on the providers the caller passes, not on this
   * class.
   */
  private final Provider<GetInteredUsers> getInteredUsersProvider;

  private final Provider<DeleteUser> deleteUserProvider;

  private final Provider<GetBlockedUsers> getBlockedUsersProvider;

  private final Provider<UpdateSetting> updateSettingProvider;

  private final Provider<RegisterFb> registerFbProvider;

  private final Provider<GetCurrentLocation> getCurrentLocationProvider;

  private final Provider<UpdateLocation> updateLocationProvider;

  private final Provider<GetUserDetailByUserId> getUserDetailByUserIdProvider;

  /**
   * This is the last provider, and its value becomes the final argument in get(), so a new
   * dependency added after it must be added last in every list.
   */
  private final Provider<UpdateToken> updateTokenProvider;

  /**
   * Only stores references: no provider is called and none is checked for null, so a null argument
   * passes silently here and surfaces as a NullPointerException when get() dereferences it.
   */
  public LoginPresenterImpl_Factory(
      Provider<SignIn> signInProvider,
      Provider<SignOut> signOutProvider,
      Provider<Register> registerProvider,
      Provider<UpdateProfile> updateProfileProvider,
      Provider<CreateTag> createTagProvider,
      Provider<SearchTags> searchTagsProvider,
      Provider<DeleteTag> deleteTagProvider,
      Provider<GetNearByUser> getNearByUserProvider,
      Provider<GetGlobalByUser> getGlobalByUserProvider,
      Provider<ReportUser> reportUserProvider,
      Provider<AddUpdateContact> addUpdateContactProvider,
      Provider<CheckExistContact> checkExistContactProvider,
      Provider<DeleteRequest> deleteRequestProvider,
      Provider<DeleteContact> deleteContactProvider,
      Provider<CheckUpdateProfile> checkUpdateProfileProvider,
      Provider<CheckBlockContact> checkBlockContactProvider,
      Provider<BlockContact> blockContactProvider,
      Provider<UpdateLikeUser> updateLikeUserProvider,
      Provider<UpdateDislikeUser> updateDislikeUserProvider,
      Provider<CheckAndCreateChanel> checkAndCreateChanelProvider,
      Provider<GetRequests> getRequestsProvider,
      Provider<AcceptContact> acceptContactProvider,
      Provider<GetUsersLikeMe> getUsersLikeMeProvider,
      Provider<GetVisitorUsers> getVisitorUsersProvider,
      Provider<GetInteredUsers> getInteredUsersProvider,
      Provider<DeleteUser> deleteUserProvider,
      Provider<GetBlockedUsers> getBlockedUsersProvider,
      Provider<UpdateSetting> updateSettingProvider,
      Provider<RegisterFb> registerFbProvider,
      Provider<GetCurrentLocation> getCurrentLocationProvider,
      Provider<UpdateLocation> updateLocationProvider,
      Provider<GetUserDetailByUserId> getUserDetailByUserIdProvider,
      Provider<UpdateToken> updateTokenProvider) {
    // Assignments follow parameter order, and each field must receive the parameter of its own
    // type, since get() reads the fields by name, not by position.
    this.signInProvider = signInProvider;
    this.signOutProvider = signOutProvider;
    this.registerProvider = registerProvider;
    this.updateProfileProvider = updateProfileProvider;
    this.createTagProvider = createTagProvider;
    this.searchTagsProvider = searchTagsProvider;
    this.deleteTagProvider = deleteTagProvider;
    this.getNearByUserProvider = getNearByUserProvider;
    this.getGlobalByUserProvider = getGlobalByUserProvider;
    this.reportUserProvider = reportUserProvider;
    this.addUpdateContactProvider = addUpdateContactProvider;
    this.checkExistContactProvider = checkExistContactProvider;
    this.deleteRequestProvider = deleteRequestProvider;
    this.deleteContactProvider = deleteContactProvider;
    this.checkUpdateProfileProvider = checkUpdateProfileProvider;
    this.checkBlockContactProvider = checkBlockContactProvider;
    this.blockContactProvider = blockContactProvider;
    this.updateLikeUserProvider = updateLikeUserProvider;
    this.updateDislikeUserProvider = updateDislikeUserProvider;
    this.checkAndCreateChanelProvider = checkAndCreateChanelProvider;
    this.getRequestsProvider = getRequestsProvider;
    this.acceptContactProvider = acceptContactProvider;
    this.getUsersLikeMeProvider = getUsersLikeMeProvider;
    this.getVisitorUsersProvider = getVisitorUsersProvider;
    this.getInteredUsersProvider = getInteredUsersProvider;
    this.deleteUserProvider = deleteUserProvider;
    this.getBlockedUsersProvider = getBlockedUsersProvider;
    this.updateSettingProvider = updateSettingProvider;
    this.registerFbProvider = registerFbProvider;
    this.getCurrentLocationProvider = getCurrentLocationProvider;
    this.updateLocationProvider = updateLocationProvider;
    this.getUserDetailByUserIdProvider = getUserDetailByUserIdProvider;
    // After this last assignment the factory is fully wired; there is no setter to replace a
    // provider later.
    this.updateTokenProvider = updateTokenProvider;
  }

  /**
   * Produces a new LoginPresenterImpl on every call by resolving all 33 providers afresh.
   */
  @Override
  public LoginPresenterImpl get() {
    // Java evaluates these arguments left to right, so providers are called in the listed order.
    // If one throws, no presenter is built and the providers after it are never called. For
    // example, a failure in getNearByUserProvider, the eighth argument, happens after seven
    // providers have run and leaves the remaining 25 untouched.
    return new LoginPresenterImpl(
        signInProvider.get(),
        signOutProvider.get(),
        registerProvider.get(),
        updateProfileProvider.get(),
        createTagProvider.get(),
        searchTagsProvider.get(),
        deleteTagProvider.get(),
        getNearByUserProvider.get(),
        getGlobalByUserProvider.get(),
        reportUserProvider.get(),
        addUpdateContactProvider.get(),
        checkExistContactProvider.get(),
        deleteRequestProvider.get(),
        deleteContactProvider.get(),
        checkUpdateProfileProvider.get(),
        checkBlockContactProvider.get(),
        blockContactProvider.get(),
        updateLikeUserProvider.get(),
        updateDislikeUserProvider.get(),
        checkAndCreateChanelProvider.get(),
        getRequestsProvider.get(),
        acceptContactProvider.get(),
        getUsersLikeMeProvider.get(),
        getVisitorUsersProvider.get(),
        getInteredUsersProvider.get(),
        deleteUserProvider.get(),
        getBlockedUsersProvider.get(),
        updateSettingProvider.get(),
        registerFbProvider.get(),
        getCurrentLocationProvider.get(),
        updateLocationProvider.get(),
        getUserDetailByUserIdProvider.get(),
        updateTokenProvider.get());
  }

  /**
   * Static entry point taking the same 33 providers in the same order as the constructor. Unlike
   * UsersManager_Factory.create(), which returns a shared instance, this returns a new factory on
   * each call, because each factory's behaviour depends on the providers given to it.
   */
  public static LoginPresenterImpl_Factory create(
      Provider<SignIn> signInProvider,
      Provider<SignOut> signOutProvider,
      Provider<Register> registerProvider,
      Provider<UpdateProfile> updateProfileProvider,
      Provider<CreateTag> createTagProvider,
      Provider<SearchTags> searchTagsProvider,
      Provider<DeleteTag> deleteTagProvider,
      Provider<GetNearByUser> getNearByUserProvider,
      Provider<GetGlobalByUser> getGlobalByUserProvider,
      Provider<ReportUser> reportUserProvider,
      Provider<AddUpdateContact> addUpdateContactProvider,
      Provider<CheckExistContact> checkExistContactProvider,
      Provider<DeleteRequest> deleteRequestProvider,
      Provider<DeleteContact> deleteContactProvider,
      Provider<CheckUpdateProfile> checkUpdateProfileProvider,
      Provider<CheckBlockContact> checkBlockContactProvider,
      Provider<BlockContact> blockContactProvider,
      Provider<UpdateLikeUser> updateLikeUserProvider,
      Provider<UpdateDislikeUser> updateDislikeUserProvider,
      Provider<CheckAndCreateChanel> checkAndCreateChanelProvider,
      Provider<GetRequests> getRequestsProvider,
      Provider<AcceptContact> acceptContactProvider,
      Provider<GetUsersLikeMe> getUsersLikeMeProvider,
      Provider<GetVisitorUsers> getVisitorUsersProvider,
      Provider<GetInteredUsers> getInteredUsersProvider,
      Provider<DeleteUser> deleteUserProvider,
      Provider<GetBlockedUsers> getBlockedUsersProvider,
      Provider<UpdateSetting> updateSettingProvider,
      Provider<RegisterFb> registerFbProvider,
      Provider<GetCurrentLocation> getCurrentLocationProvider,
      Provider<UpdateLocation> updateLocationProvider,
      Provider<GetUserDetailByUserId> getUserDetailByUserIdProvider,
      Provider<UpdateToken> updateTokenProvider) {
    // Forwards every provider unchanged and adds no wrapping or caching, so any scoping must
    // already be built into the providers passed in.
    return new LoginPresenterImpl_Factory(
        signInProvider,
        signOutProvider,
        registerProvider,
        updateProfileProvider,
        createTagProvider,
        searchTagsProvider,
        deleteTagProvider,
        getNearByUserProvider,
        getGlobalByUserProvider,
        reportUserProvider,
        addUpdateContactProvider,
        checkExistContactProvider,
        deleteRequestProvider,
        deleteContactProvider,
        checkUpdateProfileProvider,
        checkBlockContactProvider,
        blockContactProvider,
        updateLikeUserProvider,
        updateDislikeUserProvider,
        checkAndCreateChanelProvider,
        getRequestsProvider,
        acceptContactProvider,
        getUsersLikeMeProvider,
        getVisitorUsersProvider,
        getInteredUsersProvider,
        deleteUserProvider,
        getBlockedUsersProvider,
        updateSettingProvider,
        registerFbProvider,
        getCurrentLocationProvider,
        updateLocationProvider,
        getUserDetailByUserIdProvider,
        updateTokenProvider);
  }
}
