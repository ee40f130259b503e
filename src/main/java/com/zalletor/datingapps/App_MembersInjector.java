/*
 * Sets the App's activityInjector field from a provider. The constructor or create keeps the
 * provider. Each injectMembers call takes a fresh DispatchingAndroidInjector from it and passes it
 * to the static injectActivityInjector. That method writes the field directly, so the field cannot
 * be private to App.
 */
package com.zalletor.datingapps;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class App_MembersInjector implements MembersInjector<App> {
  private final Provider<DispatchingAndroidInjector<Activity>> activityInjectorProvider;

  public App_MembersInjector(
      Provider<DispatchingAndroidInjector<Activity>> activityInjectorProvider) {
    this.activityInjectorProvider = activityInjectorProvider;
  }

  public static MembersInjector<App> create(
      Provider<DispatchingAndroidInjector<Activity>> activityInjectorProvider) {
    return new App_MembersInjector(activityInjectorProvider);
  }

  @Override
  public void injectMembers(App instance) {
    injectActivityInjector(instance, activityInjectorProvider.get());
  }

  public static void injectActivityInjector(App instance,
      DispatchingAndroidInjector<Activity> activityInjector) {
    instance.activityInjector = activityInjector;
  }
}
