/*
 * Creates a ChatDataSourceImpl from a FirebaseDatabase and a FirebaseAuth, each pulled from its
 * provider on every get call. The database provider is asked first and the auth provider second,
 * matching the constructor's parameter order.
 */
package com.zalletor.datingapps.repositories.chat.datasource;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChatDataSourceImpl_Factory implements Factory<ChatDataSourceImpl> {
  private final Provider<FirebaseDatabase> firebaseDatabaseProvider;

  private final Provider<FirebaseAuth> firebaseAuthProvider;

  public ChatDataSourceImpl_Factory(Provider<FirebaseDatabase> firebaseDatabaseProvider,
      Provider<FirebaseAuth> firebaseAuthProvider) {
    this.firebaseDatabaseProvider = firebaseDatabaseProvider;
    this.firebaseAuthProvider = firebaseAuthProvider;
  }

  @Override
  public ChatDataSourceImpl get() {
    return new ChatDataSourceImpl(firebaseDatabaseProvider.get(), firebaseAuthProvider.get());
  }

  /**
   * Forwards both providers to the constructor without calling them, so neither Firebase object is
   * requested until get runs.
   */
  public static ChatDataSourceImpl_Factory create(
      Provider<FirebaseDatabase> firebaseDatabaseProvider,
      Provider<FirebaseAuth> firebaseAuthProvider) {
    return new ChatDataSourceImpl_Factory(firebaseDatabaseProvider, firebaseAuthProvider);
  }
}
