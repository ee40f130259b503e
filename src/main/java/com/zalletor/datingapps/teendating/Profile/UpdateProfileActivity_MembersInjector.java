/*
 * Dagger members injector for UpdateProfileActivity. The constructor or the static create method
 * stores a provider for the login presenter and one for the users manager. injectMembers then
 * fetches a value from each and assigns it to the activity's field of the same name.
 */
package com.zalletor.datingapps.teendating.Profile;

import com.zalletor.datingapps.model.session.UsersManager;
import com.zalletor.datingapps.presenters.LoginPresenterImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UpdateProfileActivity_MembersInjector implements MembersInjector<UpdateProfileActivity> {
  private final Provider<LoginPresenterImpl> loginPresenterProvider;

  private final Provider<UsersManager> usersManagerProvider;

  public UpdateProfileActivity_MembersInjector(Provider<LoginPresenterImpl> loginPresenterProvider,
      Provider<UsersManager> usersManagerProvider) {
    this.loginPresenterProvider = loginPresenterProvider;
    this.usersManagerProvider = usersManagerProvider;
  }

  public static MembersInjector<UpdateProfileActivity> create(Provider<LoginPresenterImpl> loginPresenterProvider,
      Provider<UsersManager> usersManagerProvider) {
    return new UpdateProfileActivity_MembersInjector(loginPresenterProvider, usersManagerProvider);
  }

  @Override
  public void injectMembers(UpdateProfileActivity instance) {
    injectLoginPresenter(instance, loginPresenterProvider.get());
    // Both fields are written directly, so they must be visible to this class, and they are
    // overwritten on each injectMembers call.
    injectUsersManager(instance, usersManagerProvider.get());
  }

  public static void injectLoginPresenter(UpdateProfileActivity instance, LoginPresenterImpl loginPresenter) {
    instance.loginPresenter = loginPresenter;
  }

  public static void injectUsersManager(UpdateProfileActivity instance, UsersManager usersManager) {
    instance.usersManager = usersManager;
  }
}
