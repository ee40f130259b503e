/*
 * Supplies a UsersAPI by giving the module a ServiceAPI, which in this document comes from
 * UsersModule_ProvideServiceAPIFactory. get first resolves the ServiceAPI and then calls
 * provideUsersAPI, so asking for a UsersAPI also triggers Retrofit resolution further up. The
 * proxy method skips the providers. Both paths refuse a null result with a NullPointerException.
 */
package com.zalletor.datingapps.di.net;

import com.zalletor.datingapps.net.ServiceAPI;
import com.zalletor.datingapps.net.UsersAPI;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UsersModule_ProvideUsersAPIFactory implements Factory<UsersAPI> {
  private final UsersModule module;

  private final Provider<ServiceAPI> serviceAPIProvider;

  public UsersModule_ProvideUsersAPIFactory(UsersModule module,
      Provider<ServiceAPI> serviceAPIProvider) {
    this.module = module;
    this.serviceAPIProvider = serviceAPIProvider;
  }

  @Override
  public UsersAPI get() {
    return Preconditions.checkNotNull(module.provideUsersAPI(serviceAPIProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static UsersModule_ProvideUsersAPIFactory create(UsersModule module,
      Provider<ServiceAPI> serviceAPIProvider) {
    return new UsersModule_ProvideUsersAPIFactory(module, serviceAPIProvider);
  }

  public static UsersAPI proxyProvideUsersAPI(UsersModule instance, ServiceAPI serviceAPI) {
    return Preconditions.checkNotNull(instance.provideUsersAPI(serviceAPI), "Cannot return null from a non-@Nullable @Provides method");
  }
}
