/*
 * Supplies the application Context from AppModule to the injection graph. Each get() calls
 * providesAppContext again, with no caching here. checkNotNull turns a null result into a
 * NullPointerException carrying the given message instead of injecting null.
 */
package com.zalletor.datingapps.di.app;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvidesAppContextFactory implements Factory<Context> {
  private final AppModule module;

  public AppModule_ProvidesAppContextFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return proxyProvidesAppContext(module);
  }

  public static AppModule_ProvidesAppContextFactory create(AppModule module) {
    return new AppModule_ProvidesAppContextFactory(module);
  }

  public static Context proxyProvidesAppContext(AppModule instance) {
    return Preconditions.checkNotNull(instance.providesAppContext(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
