/*
 * Dagger members injector for ProfileActivity. It keeps one provider for the login presenter and
 * one for the users manager. injectMembers takes a value from each and writes it into the
 * activity's two injected fields. The static inject methods each set one field and can be called
 * on their own.
 */
package com.zalletor.datingapps.teendating.Profile;

import com.zalletor.datingapps.model.session.UsersManager;
import com.zalletor.datingapps.presenters.LoginPresenterImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfileActivity_MembersInjector implements MembersInjector<ProfileActivity> {
  private final Provider<LoginPresenterImpl> loginPresenterProvider;

  private final Provider<UsersManager> usersManagerProvider;

  public ProfileActivity_MembersInjector(Provider<LoginPresenterImpl> loginPresenterProvider,
      Provider<UsersManager> usersManagerProvider) {
    this.loginPresenterProvider = loginPresenterProvider;
    this.usersManagerProvider = usersManagerProvider;
  }

  public static MembersInjector<ProfileActivity> create(Provider<LoginPresenterImpl> loginPresenterProvider,
      Provider<UsersManager> usersManagerProvider) {
    return new ProfileActivity_MembersInjector(loginPresenterProvider, usersManagerProvider);
  }

  @Override
  public void injectMembers(ProfileActivity instance) {
    // Each call asks both providers again; whether the instance is new or shared depends on how
    // each binding is scoped.
    injectLoginPresenter(instance, loginPresenterProvider.get());
    injectUsersManager(instance, usersManagerProvider.get());
  }

  public static void injectLoginPresenter(ProfileActivity instance, LoginPresenterImpl loginPresenter) {
    instance.loginPresenter = loginPresenter;
  }

  public static void injectUsersManager(ProfileActivity instance, UsersManager usersManager) {
    instance.usersManager = usersManager;
  }
}
