/*
 * Hands out a SignOut interactor: each request pulls a SessionRepository from the provider and
 * passes it to SessionModule.getSignOut, whose result must not be null.
 */
package com.zalletor.datingapps.di.session;

import com.zalletor.datingapps.interactors.SignOut;
import com.zalletor.datingapps.repositories.session.SessionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionModule_GetSignOutFactory implements Factory<SignOut> {
  private final SessionModule module;

  private final Provider<SessionRepository> sessionRepositoryProvider;

  public SessionModule_GetSignOutFactory(SessionModule module,
      Provider<SessionRepository> sessionRepositoryProvider) {
    this.module = module;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public SignOut get() {
    // If getSignOut returns null, checkNotNull throws NullPointerException carrying the message,
    // so a missing interactor surfaces here rather than reaching the caller.
    return Preconditions.checkNotNull(module.getSignOut(sessionRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * create only stores the two arguments; nothing is resolved until get is called.
   */
  public static SessionModule_GetSignOutFactory create(SessionModule module,
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new SessionModule_GetSignOutFactory(module, sessionRepositoryProvider);
  }

  public static SignOut proxyGetSignOut(SessionModule instance, SessionRepository sessionRepository) {
    return Preconditions.checkNotNull(instance.getSignOut(sessionRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
