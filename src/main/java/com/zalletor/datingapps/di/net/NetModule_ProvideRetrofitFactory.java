/*
 * Supplies Retrofit from NetModule, built from a Gson taken from gsonProvider. Each get() first
 * asks the provider for Gson, then calls provideRetrofit with it. Whether that Gson is shared or
 * new depends on the provider passed in. A null Retrofit from the module ends in a
 * NullPointerException from checkNotNull.
 */
package com.zalletor.datingapps.di.net;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final NetModule module;

  private final Provider<Gson> gsonProvider;

  public NetModule_ProvideRetrofitFactory(NetModule module, Provider<Gson> gsonProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Retrofit get() {
    return proxyProvideRetrofit(module, gsonProvider.get());
  }

  public static NetModule_ProvideRetrofitFactory create(NetModule module,
      Provider<Gson> gsonProvider) {
    return new NetModule_ProvideRetrofitFactory(module, gsonProvider);
  }

  public static Retrofit proxyProvideRetrofit(NetModule instance, Gson gson) {
    return Preconditions.checkNotNull(instance.provideRetrofit(gson),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
