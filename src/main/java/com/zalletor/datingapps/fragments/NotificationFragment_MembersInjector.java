/*
 * Sets a NotificationFragment's loginPresenter and usersManager fields from two providers when
 * injectMembers runs, resolving the login presenter first. Each field also has a static setter, so
 * a caller holding a ready value can assign it without any provider.
 */
package com.zalletor.datingapps.fragments;

import com.zalletor.datingapps.model.session.UsersManager;
import com.zalletor.datingapps.presenters.LoginPresenterImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationFragment_MembersInjector implements MembersInjector<NotificationFragment> {
  private final Provider<LoginPresenterImpl> loginPresenterProvider;

  private final Provider<UsersManager> usersManagerProvider;

  /**
   * Only stores the providers; no instance is requested until a fragment is injected.
   */
  public NotificationFragment_MembersInjector(
      Provider<LoginPresenterImpl> loginPresenterProvider,
      Provider<UsersManager> usersManagerProvider) {
    this.loginPresenterProvider = loginPresenterProvider;
    this.usersManagerProvider = usersManagerProvider;
  }

  public static MembersInjector<NotificationFragment> create(
      Provider<LoginPresenterImpl> loginPresenterProvider,
      Provider<UsersManager> usersManagerProvider) {
    return new NotificationFragment_MembersInjector(loginPresenterProvider, usersManagerProvider);
  }

  @Override
  public void injectMembers(NotificationFragment instance) {
    // A single injectMembers call asks each provider once, and repeated calls on the same fragment
    // replace both fields.
    injectLoginPresenter(instance, loginPresenterProvider.get());
    injectUsersManager(instance, usersManagerProvider.get());
  }

  public static void injectLoginPresenter(NotificationFragment instance,
      LoginPresenterImpl loginPresenter) {
    instance.loginPresenter = loginPresenter;
  }

  public static void injectUsersManager(NotificationFragment instance,
      UsersManager usersManager) {
    instance.usersManager = usersManager;
  }
}
