package com.zalletor.datingapps.teendating;

import com.zalletor.datingapps.model.session.UsersManager;
import com.zalletor.datingapps.presenters.LoginPresenterImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects a LoginPresenterImpl and a UsersManager into the fields of an already-created
 * SettingsActivity. injectMembers asks the stored providers for values only at injection time and
 * assigns them through the static helpers, loginPresenter first. The fields stay null until this
 * runs.
 */
public final class SettingsActivity_MembersInjector implements MembersInjector<SettingsActivity> {
  private final Provider<LoginPresenterImpl> loginPresenterProvider;

  private final Provider<UsersManager> usersManagerProvider;

  public SettingsActivity_MembersInjector(Provider<LoginPresenterImpl> loginPresenterProvider,
      Provider<UsersManager> usersManagerProvider) {
    this.loginPresenterProvider = loginPresenterProvider;
    this.usersManagerProvider = usersManagerProvider;
  }

  public static MembersInjector<SettingsActivity> create(
      Provider<LoginPresenterImpl> loginPresenterProvider,
      Provider<UsersManager> usersManagerProvider) {
    return new SettingsActivity_MembersInjector(loginPresenterProvider, usersManagerProvider);
  }

  @Override
  public void injectMembers(SettingsActivity instance) {
    // A null instance fails with a NullPointerException in this first helper, so usersManager is
    // never fetched or set.
    injectLoginPresenter(instance, loginPresenterProvider.get());
    injectUsersManager(instance, usersManagerProvider.get());
  }

  /**
   * Because the field is written directly, it must be visible within this package. The static
   * helpers also let one field be set without a provider.
   */
  public static void injectLoginPresenter(SettingsActivity instance,
      LoginPresenterImpl loginPresenter) {
    instance.loginPresenter = loginPresenter;
  }

  public static void injectUsersManager(SettingsActivity instance, UsersManager usersManager) {
    instance.usersManager = usersManager;
  }
}
