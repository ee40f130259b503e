/*
 * Supplies GetVisitorUsers to injection sites by passing a SessionRepository from a provider to
 * SessionModule.getGetVisitorUsers and rejecting null.
 */
package com.zalletor.datingapps.di.session;

import com.zalletor.datingapps.interactors.GetVisitorUsers;
import com.zalletor.datingapps.repositories.session.SessionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionModule_GetGetVisitorUsersFactory implements Factory<GetVisitorUsers> {
  /**
   * Target of every construction call; both get() and the static proxy delegate to a SessionModule
   * rather than building GetVisitorUsers themselves.
   */
  private final SessionModule module;

  private final Provider<SessionRepository> sessionRepositoryProvider;

  public SessionModule_GetGetVisitorUsersFactory(SessionModule module,
      Provider<SessionRepository> sessionRepositoryProvider) {
    this.module = module;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  /**
   * The repository is fetched before the module runs, so an exception from the provider propagates
   * out of here before any GetVisitorUsers is built.
   */
  @Override
  public GetVisitorUsers get() {
    return Preconditions.checkNotNull(
        module.getGetVisitorUsers(sessionRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SessionModule_GetGetVisitorUsersFactory create(SessionModule module,
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new SessionModule_GetGetVisitorUsersFactory(module, sessionRepositoryProvider);
  }

  /**
   * A null result throws NullPointerException here, as in get().
   */
  public static GetVisitorUsers proxyGetGetVisitorUsers(SessionModule instance,
      SessionRepository sessionRepository) {
    return Preconditions.checkNotNull(
        instance.getGetVisitorUsers(sessionRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
