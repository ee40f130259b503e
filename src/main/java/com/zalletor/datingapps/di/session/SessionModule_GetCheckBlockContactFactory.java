/*
 * Supplies a CheckBlockContact that SessionModule builds from a SessionRepository obtained through
 * its provider. Each SessionModule factory in this document depends on SessionRepository alone,
 * and this one follows that pattern. get resolves the repository and calls getCheckBlockContact on
 * each request, while the proxy method takes the repository directly. A null result becomes a
 * NullPointerException.
 */
package com.zalletor.datingapps.di.session;

import com.zalletor.datingapps.interactors.CheckBlockContact;
import com.zalletor.datingapps.repositories.session.SessionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionModule_GetCheckBlockContactFactory implements Factory<CheckBlockContact> {
  private final SessionModule module;

  private final Provider<SessionRepository> sessionRepositoryProvider;

  public SessionModule_GetCheckBlockContactFactory(SessionModule module,
      Provider<SessionRepository> sessionRepositoryProvider) {
    this.module = module;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public CheckBlockContact get() {
    return Preconditions.checkNotNull(module.getCheckBlockContact(sessionRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SessionModule_GetCheckBlockContactFactory create(SessionModule module,
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new SessionModule_GetCheckBlockContactFactory(module, sessionRepositoryProvider);
  }

  public static CheckBlockContact proxyGetCheckBlockContact(SessionModule instance,
      SessionRepository sessionRepository) {
    return Preconditions.checkNotNull(instance.getCheckBlockContact(sessionRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
