/*
 * Supplies an AppDatabase to Dagger by calling AppModule.providesAppDatabase with a Context taken
 * from its provider. Nothing is cached here, so each get call asks the provider for a Context and
 * runs the module method again.
 */
package com.zalletor.datingapps.di.app;

import android.content.Context;

import com.zalletor.datingapps.db.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvidesAppDatabaseFactory implements Factory<AppDatabase> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvidesAppDatabaseFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppDatabase get() {
    // The Context is fetched from its provider on every call, not once at construction.
    return proxyProvidesAppDatabase(module, contextProvider.get());
  }

  public static AppModule_ProvidesAppDatabaseFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvidesAppDatabaseFactory(module, contextProvider);
  }

  // Static entry point usable without a factory instance; checkNotNull throws with the given
  // message if the module returns null.
  public static AppDatabase proxyProvidesAppDatabase(AppModule instance, Context context) {
    return Preconditions.checkNotNull(instance.providesAppDatabase(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
