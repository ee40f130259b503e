package com.zalletor.datingapps.teendating;

import com.zalletor.datingapps.model.session.UsersManager;
import com.zalletor.datingapps.presenters.LoginPresenterImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Assigns the loginPresenterImpl and usersManager fields of an existing TabbarActivity. The two
 * providers are held from construction. Each injectMembers call pulls one value from each provider
 * and passes it to the static helper for that field, loginPresenterImpl before usersManager. Both
 * fields keep their default null values until injection.
 */
public final class TabbarActivity_MembersInjector implements MembersInjector<TabbarActivity> {
  private final Provider<LoginPresenterImpl> loginPresenterImplProvider;

  private final Provider<UsersManager> usersManagerProvider;

  public TabbarActivity_MembersInjector(Provider<LoginPresenterImpl> loginPresenterImplProvider,
      Provider<UsersManager> usersManagerProvider) {
    this.loginPresenterImplProvider = loginPresenterImplProvider;
    this.usersManagerProvider = usersManagerProvider;
  }

  public static MembersInjector<TabbarActivity> create(
      Provider<LoginPresenterImpl> loginPresenterImplProvider,
      Provider<UsersManager> usersManagerProvider) {
    return new TabbarActivity_MembersInjector(loginPresenterImplProvider, usersManagerProvider);
  }

  @Override
  public void injectMembers(TabbarActivity instance) {
    // Both providers are consulted on every injectMembers call, so repeating injection overwrites
    // whatever the fields held before.
    injectLoginPresenterImpl(instance, loginPresenterImplProvider.get());
    injectUsersManager(instance, usersManagerProvider.get());
  }

  /**
   * The helpers set the fields directly, so those fields cannot be private, and each helper can be
   * used alone to set one field.
   */
  public static void injectLoginPresenterImpl(TabbarActivity instance,
      LoginPresenterImpl loginPresenterImpl) {
    instance.loginPresenterImpl = loginPresenterImpl;
  }

  public static void injectUsersManager(TabbarActivity instance, UsersManager usersManager) {
    instance.usersManager = usersManager;
  }
}
