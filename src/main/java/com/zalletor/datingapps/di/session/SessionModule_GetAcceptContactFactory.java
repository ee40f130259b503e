/*
 * Supplies an AcceptContact that SessionModule builds from a SessionRepository taken from its
 * provider. The class has the same shape as the other SessionModule factories: it stores the
 * module and the provider, resolves the repository in get, calls one module method, and rejects
 * null with a NullPointerException. The static create only wraps the constructor, and the proxy
 * method calls the module with a repository the caller already holds.
 */
package com.zalletor.datingapps.di.session;

import com.zalletor.datingapps.interactors.AcceptContact;
import com.zalletor.datingapps.repositories.session.SessionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionModule_GetAcceptContactFactory implements Factory<AcceptContact> {
  private final SessionModule module;

  private final Provider<SessionRepository> sessionRepositoryProvider;

  public SessionModule_GetAcceptContactFactory(SessionModule module,
      Provider<SessionRepository> sessionRepositoryProvider) {
    this.module = module;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public AcceptContact get() {
    return Preconditions.checkNotNull(module.getAcceptContact(sessionRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SessionModule_GetAcceptContactFactory create(SessionModule module,
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new SessionModule_GetAcceptContactFactory(module, sessionRepositoryProvider);
  }

  public static AcceptContact proxyGetAcceptContact(SessionModule instance,
      SessionRepository sessionRepository) {
    return Preconditions.checkNotNull(instance.getAcceptContact(sessionRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
