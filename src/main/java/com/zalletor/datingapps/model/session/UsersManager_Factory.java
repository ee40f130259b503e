/*
 * Supplies UsersManager objects for dependency injection: create() hands out one shared factory
 * instance, and each get() builds a fresh UsersManager.
 */
package com.zalletor.datingapps.model.session;

import dagger.internal.Factory;

public final class UsersManager_Factory implements Factory<UsersManager> {
  private static final UsersManager_Factory INSTANCE = new UsersManager_Factory();

  @Override
  public UsersManager get() {
    return new UsersManager();
  }

  public static UsersManager_Factory create() {
    return INSTANCE;
  }
}
