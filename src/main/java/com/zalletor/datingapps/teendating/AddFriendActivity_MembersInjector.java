/*
 * Fills the loginPresenter and usersManager fields of an AddFriendActivity instance that already
 * exists, instead of passing them through a constructor. injectMembers asks each stored provider
 * for one value and assigns the values through the static helpers, presenter first. Until it runs,
 * both fields keep their default null values.
 */
package com.zalletor.datingapps.teendating;

import com.zalletor.datingapps.model.session.UsersManager;
import com.zalletor.datingapps.presenters.LoginPresenterImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddFriendActivity_MembersInjector implements MembersInjector<AddFriendActivity> {
  private final Provider<LoginPresenterImpl> loginPresenterProvider;

  private final Provider<UsersManager> usersManagerProvider;

  public AddFriendActivity_MembersInjector(Provider<LoginPresenterImpl> loginPresenterProvider,
      Provider<UsersManager> usersManagerProvider) {
    this.loginPresenterProvider = loginPresenterProvider;
    this.usersManagerProvider = usersManagerProvider;
  }

  public static MembersInjector<AddFriendActivity> create(
      Provider<LoginPresenterImpl> loginPresenterProvider,
      Provider<UsersManager> usersManagerProvider) {
    return new AddFriendActivity_MembersInjector(loginPresenterProvider, usersManagerProvider);
  }

  @Override
  public void injectMembers(AddFriendActivity instance) {
    // The providers are consulted once for each injectMembers call, so injecting the same activity
    // twice fetches fresh values from both providers.
    injectLoginPresenter(instance, loginPresenterProvider.get());
    injectUsersManager(instance, usersManagerProvider.get());
  }

  /**
   * The helpers write the fields directly, so those fields cannot be private. Each helper can also
   * be called alone to set one field without a provider.
   */
  public static void injectLoginPresenter(AddFriendActivity instance,
      LoginPresenterImpl loginPresenter) {
    instance.loginPresenter = loginPresenter;
  }

  public static void injectUsersManager(AddFriendActivity instance, UsersManager usersManager) {
    instance.usersManager = usersManager;
  }
}
