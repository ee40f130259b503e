/*
 * Sets the loginPresenter and usersManager fields of a LoginActivity instance that has already
 * been created. The stored providers are asked for values only when injectMembers runs. The values
 * are assigned through the static helpers, presenter first and users manager second.
 */
package com.zalletor.datingapps.teendating;

import com.zalletor.datingapps.model.session.UsersManager;
import com.zalletor.datingapps.presenters.LoginPresenterImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<LoginPresenterImpl> loginPresenterProvider;

  private final Provider<UsersManager> usersManagerProvider;

  public LoginActivity_MembersInjector(Provider<LoginPresenterImpl> loginPresenterProvider,
      Provider<UsersManager> usersManagerProvider) {
    this.loginPresenterProvider = loginPresenterProvider;
    this.usersManagerProvider = usersManagerProvider;
  }

  public static MembersInjector<LoginActivity> create(
      Provider<LoginPresenterImpl> loginPresenterProvider,
      Provider<UsersManager> usersManagerProvider) {
    return new LoginActivity_MembersInjector(loginPresenterProvider, usersManagerProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    // Both fields are overwritten on every call, so injecting twice replaces any values set
    // earlier.
    injectLoginPresenter(instance, loginPresenterProvider.get());
    injectUsersManager(instance, usersManagerProvider.get());
  }

  /**
   * The helpers assign straight to the fields, which therefore cannot be private, and they let a
   * caller set one field without going through a provider.
   */
  public static void injectLoginPresenter(LoginActivity instance,
      LoginPresenterImpl loginPresenter) {
    instance.loginPresenter = loginPresenter;
  }

  public static void injectUsersManager(LoginActivity instance, UsersManager usersManager) {
    instance.usersManager = usersManager;
  }
}
