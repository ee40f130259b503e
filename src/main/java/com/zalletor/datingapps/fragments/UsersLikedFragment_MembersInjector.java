/*
 * Wires a UsersLikedFragment with a LoginPresenterImpl and a UsersManager from two providers,
 * assigning both directly to the fragment's fields inside injectMembers. create is a static
 * shortcut that returns a new injector over the same providers, and the static inject methods set
 * a single field when the value is already at hand.
 */
package com.zalletor.datingapps.fragments;

import com.zalletor.datingapps.model.session.UsersManager;
import com.zalletor.datingapps.presenters.LoginPresenterImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UsersLikedFragment_MembersInjector implements MembersInjector<UsersLikedFragment> {
  private final Provider<LoginPresenterImpl> loginPresenterProvider;

  private final Provider<UsersManager> usersManagerProvider;

  public UsersLikedFragment_MembersInjector(
      Provider<LoginPresenterImpl> loginPresenterProvider,
      Provider<UsersManager> usersManagerProvider) {
    this.loginPresenterProvider = loginPresenterProvider;
    this.usersManagerProvider = usersManagerProvider;
  }

  public static MembersInjector<UsersLikedFragment> create(
      Provider<LoginPresenterImpl> loginPresenterProvider,
      Provider<UsersManager> usersManagerProvider) {
    return new UsersLikedFragment_MembersInjector(loginPresenterProvider, usersManagerProvider);
  }

  @Override
  public void injectMembers(UsersLikedFragment instance) {
    // Each call asks both providers again, login presenter first, and replaces whatever the fields
    // held.
    injectLoginPresenter(instance, loginPresenterProvider.get());
    injectUsersManager(instance, usersManagerProvider.get());
  }

  public static void injectLoginPresenter(UsersLikedFragment instance,
      LoginPresenterImpl loginPresenter) {
    instance.loginPresenter = loginPresenter;
  }

  public static void injectUsersManager(UsersLikedFragment instance, UsersManager usersManager) {
    instance.usersManager = usersManager;
  }
}
