/*
 * Supplies a DBMessageDao to Dagger by passing an AppDatabase from its provider into
 * AppModule.providesToDoDao. Each get call fetches the database and calls the module again, with
 * no caching in this class.
 */
package com.zalletor.datingapps.di.app;

import com.zalletor.datingapps.db.AppDatabase;
import com.zalletor.datingapps.db.DBMessageDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvidesToDoDaoFactory implements Factory<DBMessageDao> {
  private final AppModule module;

  private final Provider<AppDatabase> databaseProvider;

  public AppModule_ProvidesToDoDaoFactory(AppModule module,
      Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public DBMessageDao get() {
    // The database comes from its provider on each call, so its lifetime is decided by that
    // provider.
    return proxyProvidesToDoDao(module, databaseProvider.get());
  }

  public static AppModule_ProvidesToDoDaoFactory create(AppModule module,
      Provider<AppDatabase> databaseProvider) {
    return new AppModule_ProvidesToDoDaoFactory(module, databaseProvider);
  }

  // Static path that the factory's get delegates to; a null DAO from the module throws instead of
  // being returned.
  public static DBMessageDao proxyProvidesToDoDao(AppModule instance, AppDatabase database) {
    return Preconditions.checkNotNull(instance.providesToDoDao(database),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
