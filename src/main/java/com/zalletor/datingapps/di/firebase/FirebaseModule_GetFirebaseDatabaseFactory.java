/*
 * Returns the FirebaseDatabase that FirebaseModule supplies, taking no dependencies of its own.
 * The conversations data source factory needs this database as its first argument, so a null here
 * would stop that whole chain. checkNotNull turns such a null into a NullPointerException at this
 * point instead of further along.
 */
package com.zalletor.datingapps.di.firebase;

import com.google.firebase.database.FirebaseDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FirebaseModule_GetFirebaseDatabaseFactory implements Factory<FirebaseDatabase> {
  private final FirebaseModule module;

  public FirebaseModule_GetFirebaseDatabaseFactory(FirebaseModule module) {
    this.module = module;
  }

  @Override
  public FirebaseDatabase get() {
    return Preconditions.checkNotNull(module.getFirebaseDatabase(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FirebaseModule_GetFirebaseDatabaseFactory create(FirebaseModule module) {
    return new FirebaseModule_GetFirebaseDatabaseFactory(module);
  }

  public static FirebaseDatabase proxyGetFirebaseDatabase(FirebaseModule instance) {
    return Preconditions.checkNotNull(instance.getFirebaseDatabase(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
