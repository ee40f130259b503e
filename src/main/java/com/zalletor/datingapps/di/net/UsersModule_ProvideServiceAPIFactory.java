/*
 * Builds the ServiceAPI by passing the module a Retrofit instance from its provider. get resolves
 * Retrofit and calls provideServiceAPI on every call, while the proxy method takes a Retrofit
 * directly. UsersModule_ProvideUsersAPIFactory needs only the ServiceAPI returned here, so this is
 * the first step of the chain from Retrofit to UsersAPI. A null result raises a
 * NullPointerException.
 */
package com.zalletor.datingapps.di.net;

import com.zalletor.datingapps.net.ServiceAPI;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class UsersModule_ProvideServiceAPIFactory implements Factory<ServiceAPI> {
  private final UsersModule module;

  private final Provider<Retrofit> retrofitProvider;

  public UsersModule_ProvideServiceAPIFactory(UsersModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ServiceAPI get() {
    return Preconditions.checkNotNull(module.provideServiceAPI(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static UsersModule_ProvideServiceAPIFactory create(UsersModule module,
      Provider<Retrofit> retrofitProvider) {
    return new UsersModule_ProvideServiceAPIFactory(module, retrofitProvider);
  }

  public static ServiceAPI proxyProvideServiceAPI(UsersModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideServiceAPI(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
