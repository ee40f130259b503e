/*
 * Hands out GetInteredUsers for injection, each built by SessionModule.getGetInteredUsers from a
 * SessionRepository fetched through a provider and checked against null.
 */
package com.zalletor.datingapps.di.session;

import com.zalletor.datingapps.interactors.GetInteredUsers;
import com.zalletor.datingapps.repositories.session.SessionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionModule_GetGetInteredUsersFactory implements Factory<GetInteredUsers> {
  private final SessionModule module;

  /**
   * A Provider rather than a repository instance, so the lookup happens on each get() call.
   */
  private final Provider<SessionRepository> sessionRepositoryProvider;

  public SessionModule_GetGetInteredUsersFactory(SessionModule module,
      Provider<SessionRepository> sessionRepositoryProvider) {
    this.module = module;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  /**
   * Both fields are final and get() only reads them, so repeated calls run with the same module
   * and provider.
   */
  @Override
  public GetInteredUsers get() {
    return Preconditions.checkNotNull(
        module.getGetInteredUsers(sessionRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SessionModule_GetGetInteredUsersFactory create(SessionModule module,
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new SessionModule_GetGetInteredUsersFactory(module, sessionRepositoryProvider);
  }

  /**
   * Static variant for callers that already have both the module and the repository; same null
   * rule as get().
   */
  public static GetInteredUsers proxyGetGetInteredUsers(SessionModule instance,
      SessionRepository sessionRepository) {
    return Preconditions.checkNotNull(
        instance.getGetInteredUsers(sessionRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
