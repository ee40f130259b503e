/*
 * Builds a SessionRepository on demand by taking a SessionDataSourceImpl from its provider and
 * handing it to SessionModule.getSessionRepository. Both get and the static proxy refuse a null
 * repository, so the module method must return one.
 */
package com.zalletor.datingapps.di.session;

import com.zalletor.datingapps.repositories.session.SessionRepository;
import com.zalletor.datingapps.repositories.session.datasource.SessionDataSourceImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionModule_GetSessionRepositoryFactory
    implements Factory<SessionRepository> {
  private final SessionModule module;

  private final Provider<SessionDataSourceImpl> sessionDataSourceImplProvider;

  public SessionModule_GetSessionRepositoryFactory(SessionModule module,
      Provider<SessionDataSourceImpl> sessionDataSourceImplProvider) {
    this.module = module;
    this.sessionDataSourceImplProvider = sessionDataSourceImplProvider;
  }

  @Override
  public SessionRepository get() {
    // The provider is queried on every call, before the module method runs, and this class keeps
    // no result, so any sharing of repositories must come from the provider or the module; a null
    // return throws NullPointerException with the message given.
    return Preconditions.checkNotNull(
        module.getSessionRepository(sessionDataSourceImplProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SessionModule_GetSessionRepositoryFactory create(SessionModule module,
      Provider<SessionDataSourceImpl> sessionDataSourceImplProvider) {
    return new SessionModule_GetSessionRepositoryFactory(module, sessionDataSourceImplProvider);
  }

  public static SessionRepository proxyGetSessionRepository(SessionModule instance,
      SessionDataSourceImpl sessionDataSourceImpl) {
    return Preconditions.checkNotNull(instance.getSessionRepository(sessionDataSourceImpl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
