package com.zalletor.datingapps.teendating;

import com.zalletor.datingapps.model.session.UsersManager;
import com.zalletor.datingapps.presenters.LoginPresenterImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Assigns a LoginPresenterImpl and a UsersManager to the matching fields of an existing
 * BlockedContactsActivity. The two providers are stored once. Each injectMembers call pulls a
 * value from each provider and hands it to the static helper for that field, loginPresenter before
 * usersManager.
 */
public final class BlockedContactsActivity_MembersInjector implements MembersInjector<BlockedContactsActivity> {
  private final Provider<LoginPresenterImpl> loginPresenterProvider;

  private final Provider<UsersManager> usersManagerProvider;

  public BlockedContactsActivity_MembersInjector(
      Provider<LoginPresenterImpl> loginPresenterProvider,
      Provider<UsersManager> usersManagerProvider) {
    this.loginPresenterProvider = loginPresenterProvider;
    this.usersManagerProvider = usersManagerProvider;
  }

  public static MembersInjector<BlockedContactsActivity> create(
      Provider<LoginPresenterImpl> loginPresenterProvider,
      Provider<UsersManager> usersManagerProvider) {
    return new BlockedContactsActivity_MembersInjector(loginPresenterProvider, usersManagerProvider);
  }

  @Override
  public void injectMembers(BlockedContactsActivity instance) {
    // A null instance fails with a NullPointerException inside the first helper, so no field is
    // set at all in that case.
    injectLoginPresenter(instance, loginPresenterProvider.get());
    injectUsersManager(instance, usersManagerProvider.get());
  }

  /**
   * Because this helper writes the field directly, the activity's loginPresenter field must be
   * visible within this package. It can also be used to swap in a presenter without a provider.
   */
  public static void injectLoginPresenter(BlockedContactsActivity instance,
      LoginPresenterImpl loginPresenter) {
    instance.loginPresenter = loginPresenter;
  }

  public static void injectUsersManager(BlockedContactsActivity instance,
      UsersManager usersManager) {
    instance.usersManager = usersManager;
  }
}
