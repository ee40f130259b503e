/*
 * Returns the FirebaseAuth that FirebaseModule supplies. With no dependencies, get simply calls
 * getFirebaseAuth on the stored module and rejects a null result with a NullPointerException, and
 * the static proxy does the same on a module passed in.
 */
package com.zalletor.datingapps.di.firebase;

import com.google.firebase.auth.FirebaseAuth;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FirebaseModule_GetFirebaseAuthFactory implements Factory<FirebaseAuth> {
  private final FirebaseModule module;

  public FirebaseModule_GetFirebaseAuthFactory(FirebaseModule module) {
    this.module = module;
  }

  @Override
  public FirebaseAuth get() {
    // The module is called again each time; no FirebaseAuth is kept here.
    return Preconditions.checkNotNull(module.getFirebaseAuth(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FirebaseModule_GetFirebaseAuthFactory create(FirebaseModule module) {
    return new FirebaseModule_GetFirebaseAuthFactory(module);
  }

  public static FirebaseAuth proxyGetFirebaseAuth(FirebaseModule instance) {
    return Preconditions.checkNotNull(instance.getFirebaseAuth(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
