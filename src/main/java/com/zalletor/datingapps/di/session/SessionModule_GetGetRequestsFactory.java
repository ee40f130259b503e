/*
 * Builds GetRequests for injection through SessionModule.getGetRequests, given a SessionRepository
 * drawn from a provider, and throws if the module returns null.
 */
package com.zalletor.datingapps.di.session;

import com.zalletor.datingapps.interactors.GetRequests;
import com.zalletor.datingapps.repositories.session.SessionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionModule_GetGetRequestsFactory implements Factory<GetRequests> {
  private final SessionModule module;

  /**
   * Consulted on each get(), so the factory itself never holds a repository.
   */
  private final Provider<SessionRepository> sessionRepositoryProvider;

  public SessionModule_GetGetRequestsFactory(SessionModule module,
      Provider<SessionRepository> sessionRepositoryProvider) {
    this.module = module;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  /**
   * Sequence per call: obtain the repository, build GetRequests via the module, verify non-null; a
   * null triggers NullPointerException with the text below.
   */
  @Override
  public GetRequests get() {
    return Preconditions.checkNotNull(
        module.getGetRequests(sessionRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SessionModule_GetGetRequestsFactory create(SessionModule module,
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new SessionModule_GetGetRequestsFactory(module, sessionRepositoryProvider);
  }

  /**
   * Same construction without the provider, for code that passes the module and repository in
   * directly.
   */
  public static GetRequests proxyGetGetRequests(SessionModule instance,
      SessionRepository sessionRepository) {
    return Preconditions.checkNotNull(
        instance.getGetRequests(sessionRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
