/*
 * Assigns the loginPresenterImpl and usersManager fields of an existing MainActivity. The two
 * providers are kept from construction. Each injectMembers call fetches one value from each
 * provider and passes it to the matching static helper, loginPresenterImpl first. Before
 * injection, both fields hold their default null values.
 */
package com.zalletor.datingapps.teendating;

import com.zalletor.datingapps.model.session.UsersManager;
import com.zalletor.datingapps.presenters.LoginPresenterImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<LoginPresenterImpl> loginPresenterImplProvider;

  private final Provider<UsersManager> usersManagerProvider;

  public MainActivity_MembersInjector(Provider<LoginPresenterImpl> loginPresenterImplProvider,
      Provider<UsersManager> usersManagerProvider) {
    this.loginPresenterImplProvider = loginPresenterImplProvider;
    this.usersManagerProvider = usersManagerProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<LoginPresenterImpl> loginPresenterImplProvider,
      Provider<UsersManager> usersManagerProvider) {
    return new MainActivity_MembersInjector(loginPresenterImplProvider, usersManagerProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // A null instance throws a NullPointerException inside this first helper, before
    // usersManagerProvider is ever asked.
    injectLoginPresenterImpl(instance, loginPresenterImplProvider.get());
    injectUsersManager(instance, usersManagerProvider.get());
  }

  /**
   * Field writes are direct, so MainActivity's fields must be reachable from this package. Each
   * helper can be called alone to set one field.
   */
  public static void injectLoginPresenterImpl(MainActivity instance,
      LoginPresenterImpl loginPresenterImpl) {
    instance.loginPresenterImpl = loginPresenterImpl;
  }

  public static void injectUsersManager(MainActivity instance, UsersManager usersManager) {
    instance.usersManager = usersManager;
  }
}
