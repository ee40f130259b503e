package com.zalletor.datingapps.teendating;

import com.zalletor.datingapps.model.session.UsersManager;
import com.zalletor.datingapps.presenters.LoginPresenterImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Populates the loginPresenter and usersManager fields of a NotificationActivity after the
 * activity has been constructed. The providers are stored once. injectMembers pulls one value from
 * each provider per call and assigns them through the static helpers in presenter-then-manager
 * order.
 */
public final class NotificationActivity_MembersInjector implements MembersInjector<NotificationActivity> {
  private final Provider<LoginPresenterImpl> loginPresenterProvider;

  private final Provider<UsersManager> usersManagerProvider;

  public NotificationActivity_MembersInjector(Provider<LoginPresenterImpl> loginPresenterProvider,
      Provider<UsersManager> usersManagerProvider) {
    this.loginPresenterProvider = loginPresenterProvider;
    this.usersManagerProvider = usersManagerProvider;
  }

  public static MembersInjector<NotificationActivity> create(
      Provider<LoginPresenterImpl> loginPresenterProvider,
      Provider<UsersManager> usersManagerProvider) {
    return new NotificationActivity_MembersInjector(loginPresenterProvider, usersManagerProvider);
  }

  @Override
  public void injectMembers(NotificationActivity instance) {
    // Every injectMembers call consults both providers again, so any value already in the fields
    // is replaced rather than kept.
    injectLoginPresenter(instance, loginPresenterProvider.get());
    injectUsersManager(instance, usersManagerProvider.get());
  }

  /**
   * The helpers assign the fields directly, so those fields cannot be private. Either helper can
   * be called alone to set a single field without any provider.
   */
  public static void injectLoginPresenter(NotificationActivity instance,
      LoginPresenterImpl loginPresenter) {
    instance.loginPresenter = loginPresenter;
  }

  public static void injectUsersManager(NotificationActivity instance, UsersManager usersManager) {
    instance.usersManager = usersManager;
  }
}
