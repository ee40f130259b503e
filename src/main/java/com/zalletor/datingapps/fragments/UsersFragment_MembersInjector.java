/*
 * Populates a UsersFragment's loginPresenter and usersManager fields, drawing each value from a
 * provider at the moment injectMembers is called rather than when the injector is created. The
 * static helpers write one field each and are what injectMembers itself uses.
 */
package com.zalletor.datingapps.fragments;

import com.zalletor.datingapps.model.session.UsersManager;
import com.zalletor.datingapps.presenters.LoginPresenterImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UsersFragment_MembersInjector implements MembersInjector<UsersFragment> {
  private final Provider<LoginPresenterImpl> loginPresenterProvider;

  private final Provider<UsersManager> usersManagerProvider;

  public UsersFragment_MembersInjector(Provider<LoginPresenterImpl> loginPresenterProvider,
      Provider<UsersManager> usersManagerProvider) {
    this.loginPresenterProvider = loginPresenterProvider;
    this.usersManagerProvider = usersManagerProvider;
  }

  public static MembersInjector<UsersFragment> create(
      Provider<LoginPresenterImpl> loginPresenterProvider,
      Provider<UsersManager> usersManagerProvider) {
    return new UsersFragment_MembersInjector(loginPresenterProvider, usersManagerProvider);
  }

  @Override
  public void injectMembers(UsersFragment instance) {
    // The login presenter is resolved and stored before the users manager is requested, so a
    // failure in the second leaves the first in place.
    injectLoginPresenter(instance, loginPresenterProvider.get());
    injectUsersManager(instance, usersManagerProvider.get());
  }

  public static void injectLoginPresenter(UsersFragment instance,
      LoginPresenterImpl loginPresenter) {
    instance.loginPresenter = loginPresenter;
  }

  public static void injectUsersManager(UsersFragment instance, UsersManager usersManager) {
    instance.usersManager = usersManager;
  }
}
