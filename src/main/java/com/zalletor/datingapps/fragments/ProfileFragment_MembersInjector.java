/*
 * Supplies a ProfileFragment with a LoginPresenterImpl and a UsersManager: injectMembers pulls one
 * value from each provider and assigns it to the matching field, login presenter first. The static
 * inject methods do the same assignment for one field from a caller-supplied value.
 */
package com.zalletor.datingapps.fragments;

import com.zalletor.datingapps.model.session.UsersManager;
import com.zalletor.datingapps.presenters.LoginPresenterImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfileFragment_MembersInjector implements MembersInjector<ProfileFragment> {
  private final Provider<LoginPresenterImpl> loginPresenterProvider;

  private final Provider<UsersManager> usersManagerProvider;

  public ProfileFragment_MembersInjector(
      Provider<LoginPresenterImpl> loginPresenterProvider,
      Provider<UsersManager> usersManagerProvider) {
    this.loginPresenterProvider = loginPresenterProvider;
    this.usersManagerProvider = usersManagerProvider;
  }

  public static MembersInjector<ProfileFragment> create(
      Provider<LoginPresenterImpl> loginPresenterProvider,
      Provider<UsersManager> usersManagerProvider) {
    return new ProfileFragment_MembersInjector(loginPresenterProvider, usersManagerProvider);
  }

  @Override
  public void injectMembers(ProfileFragment instance) {
    // If the users-manager provider throws, the login presenter has already been stored in the
    // fragment.
    injectLoginPresenter(instance, loginPresenterProvider.get());
    injectUsersManager(instance, usersManagerProvider.get());
  }

  public static void injectLoginPresenter(ProfileFragment instance,
      LoginPresenterImpl loginPresenter) {
    instance.loginPresenter = loginPresenter;
  }

  /**
   * Overwrites any earlier usersManager value on the fragment.
   */
  public static void injectUsersManager(ProfileFragment instance, UsersManager usersManager) {
    instance.usersManager = usersManager;
  }
}
