/*
 * Supplies GetBlockedUsers to the dependency graph, built by SessionModule.getGetBlockedUsers from
 * a SessionRepository taken from a provider, with a null result rejected.
 */
package com.zalletor.datingapps.di.session;

import com.zalletor.datingapps.interactors.GetBlockedUsers;
import com.zalletor.datingapps.repositories.session.SessionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionModule_GetGetBlockedUsersFactory implements Factory<GetBlockedUsers> {
  private final SessionModule module;

  /**
   * Deferred source of the repository; the constructor only stores it, so no repository is needed
   * until get() is called.
   */
  private final Provider<SessionRepository> sessionRepositoryProvider;

  public SessionModule_GetGetBlockedUsersFactory(SessionModule module,
      Provider<SessionRepository> sessionRepositoryProvider) {
    this.module = module;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  /**
   * Order per call: provider.get() runs first, then the module method, then the null check, which
   * throws NullPointerException with the given message if the module returned null.
   */
  @Override
  public GetBlockedUsers get() {
    return Preconditions.checkNotNull(
        module.getGetBlockedUsers(sessionRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SessionModule_GetGetBlockedUsersFactory create(SessionModule module,
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new SessionModule_GetGetBlockedUsersFactory(module, sessionRepositoryProvider);
  }

  public static GetBlockedUsers proxyGetGetBlockedUsers(SessionModule instance,
      SessionRepository sessionRepository) {
    return Preconditions.checkNotNull(
        instance.getGetBlockedUsers(sessionRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
