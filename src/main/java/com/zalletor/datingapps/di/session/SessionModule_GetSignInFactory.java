/*
 * Produces the SignIn interactor by feeding a SessionRepository from its provider into
 * SessionModule.getSignIn, failing fast if the module returns null.
 */
package com.zalletor.datingapps.di.session;

import com.zalletor.datingapps.interactors.SignIn;
import com.zalletor.datingapps.repositories.session.SessionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionModule_GetSignInFactory implements Factory<SignIn> {
  private final SessionModule module;

  private final Provider<SessionRepository> sessionRepositoryProvider;

  public SessionModule_GetSignInFactory(SessionModule module,
      Provider<SessionRepository> sessionRepositoryProvider) {
    this.module = module;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public SignIn get() {
    // No result is cached here, so each get repeats the provider lookup and the module call; the
    // repository is fetched first because it is the argument.
    return Preconditions.checkNotNull(module.getSignIn(sessionRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SessionModule_GetSignInFactory create(SessionModule module,
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new SessionModule_GetSignInFactory(module, sessionRepositoryProvider);
  }

  /**
   * Skips the provider for callers that already hold a repository, yet keeps the same null check
   * as get.
   */
  public static SignIn proxyGetSignIn(SessionModule instance, SessionRepository sessionRepository) {
    return Preconditions.checkNotNull(instance.getSignIn(sessionRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
