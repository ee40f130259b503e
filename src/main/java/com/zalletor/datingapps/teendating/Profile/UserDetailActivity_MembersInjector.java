/*
 * Dagger members injector for UserDetailActivity, built through create or the constructor with a
 * presenter provider and a users manager provider. injectMembers reads one value from each
 * provider and stores it in the activity's matching field. The static helpers let one field be set
 * without the other.
 */
package com.zalletor.datingapps.teendating.Profile;

import com.zalletor.datingapps.model.session.UsersManager;
import com.zalletor.datingapps.presenters.LoginPresenterImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserDetailActivity_MembersInjector implements MembersInjector<UserDetailActivity> {
  private final Provider<LoginPresenterImpl> loginPresenterProvider;

  private final Provider<UsersManager> usersManagerProvider;

  public UserDetailActivity_MembersInjector(Provider<LoginPresenterImpl> loginPresenterProvider,
      Provider<UsersManager> usersManagerProvider) {
    this.loginPresenterProvider = loginPresenterProvider;
    this.usersManagerProvider = usersManagerProvider;
  }

  public static MembersInjector<UserDetailActivity> create(Provider<LoginPresenterImpl> loginPresenterProvider,
      Provider<UsersManager> usersManagerProvider) {
    return new UserDetailActivity_MembersInjector(loginPresenterProvider, usersManagerProvider);
  }

  @Override
  public void injectMembers(UserDetailActivity instance) {
    // Values come from the providers at call time, so the instance given depends on each binding's
    // scope.
    injectLoginPresenter(instance, loginPresenterProvider.get());
    injectUsersManager(instance, usersManagerProvider.get());
  }

  public static void injectLoginPresenter(UserDetailActivity instance, LoginPresenterImpl loginPresenter) {
    instance.loginPresenter = loginPresenter;
  }

  public static void injectUsersManager(UserDetailActivity instance, UsersManager usersManager) {
    instance.usersManager = usersManager;
  }
}
