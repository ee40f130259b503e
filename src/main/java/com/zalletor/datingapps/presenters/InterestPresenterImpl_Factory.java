/*
 * Builds InterestPresenterImpl objects from a stored GetInteredUsers provider, which create() and
 * the constructor only keep until get() resolves it.
 */
package com.zalletor.datingapps.presenters;

import com.zalletor.datingapps.interactors.GetInteredUsers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InterestPresenterImpl_Factory implements Factory<InterestPresenterImpl> {
  private final Provider<GetInteredUsers> getInteredUsersProvider;

  public InterestPresenterImpl_Factory(Provider<GetInteredUsers> getInteredUsersProvider) {
    this.getInteredUsersProvider = getInteredUsersProvider;
  }

  @Override
  public InterestPresenterImpl get() {
    // Each call yields a new presenter; whether the GetInteredUsers inside it is shared with other
    // presenters depends on what the provider returns.
    return new InterestPresenterImpl(getInteredUsersProvider.get());
  }

  public static InterestPresenterImpl_Factory create(
      Provider<GetInteredUsers> getInteredUsersProvider) {
    return new InterestPresenterImpl_Factory(getInteredUsersProvider);
  }
}
