/*
 * Builds UsersRestAPI objects on demand. The factory keeps a ServiceAPI provider and, on every
 * get(), asks it for a ServiceAPI to pass into a new UsersRestAPI.
 */
package com.zalletor.datingapps.net;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UsersRestAPI_Factory implements Factory<UsersRestAPI> {
  private final Provider<ServiceAPI> serviceAPIProvider;

  public UsersRestAPI_Factory(Provider<ServiceAPI> serviceAPIProvider) {
    this.serviceAPIProvider = serviceAPIProvider;
  }

  @Override
  public UsersRestAPI get() {
    // The provider is consulted here on each call, not at construction, so a failing ServiceAPI
    // provider only shows up when get() runs.
    return new UsersRestAPI(serviceAPIProvider.get());
  }

  public static UsersRestAPI_Factory create(Provider<ServiceAPI> serviceAPIProvider) {
    return new UsersRestAPI_Factory(serviceAPIProvider);
  }
}
