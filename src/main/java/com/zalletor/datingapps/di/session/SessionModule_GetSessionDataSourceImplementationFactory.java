/*
 * Supplies SessionDataSourceImpl to the Dagger graph by passing a Retrofit instance and a
 * FirebaseAuth instance, each from its own provider, to
 * SessionModule.getSessionDataSourceImplementation. It takes no repository, and a null result is
 * rejected with NullPointerException.
 */
package com.zalletor.datingapps.di.session;

import com.google.firebase.auth.FirebaseAuth;
import com.zalletor.datingapps.repositories.session.datasource.SessionDataSourceImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class SessionModule_GetSessionDataSourceImplementationFactory implements Factory<SessionDataSourceImpl> {
  private final SessionModule module;

  /**
   * Both dependencies are held as providers and resolved only inside get(), so neither a Retrofit
   * nor a FirebaseAuth instance is needed at construction.
   */
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<FirebaseAuth> firebaseAuthProvider;

  public SessionModule_GetSessionDataSourceImplementationFactory(SessionModule module,
      Provider<Retrofit> retrofitProvider, Provider<FirebaseAuth> firebaseAuthProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
    this.firebaseAuthProvider = firebaseAuthProvider;
  }

  /**
   * Argument order matters: Retrofit first, then FirebaseAuth, matching the module method's
   * parameters; Java evaluates them left to right, so the Retrofit provider is invoked before the
   * FirebaseAuth one.
   */
  @Override
  public SessionDataSourceImpl get() {
    return Preconditions.checkNotNull(
        module.getSessionDataSourceImplementation(retrofitProvider.get(), firebaseAuthProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SessionModule_GetSessionDataSourceImplementationFactory create(
      SessionModule module, Provider<Retrofit> retrofitProvider,
      Provider<FirebaseAuth> firebaseAuthProvider) {
    return new SessionModule_GetSessionDataSourceImplementationFactory(module, retrofitProvider, firebaseAuthProvider);
  }

  /**
   * Static path with Retrofit and FirebaseAuth passed directly, bypassing both providers; the same
   * null check applies.
   */
  public static SessionDataSourceImpl proxyGetSessionDataSourceImplementation(
      SessionModule instance, Retrofit retrofit, FirebaseAuth firebaseAuth) {
    return Preconditions.checkNotNull(
        instance.getSessionDataSourceImplementation(retrofit, firebaseAuth), "Cannot return null from a non-@Nullable @Provides method");
  }
}
