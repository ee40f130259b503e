/*
 * Supplies UpdateLikeUser by resolving a SessionRepository from its provider and passing it to
 * SessionModule.getUpdateLikeUser; the module object and provider are fixed at construction and
 * shared by every later get.
 */
package com.zalletor.datingapps.di.session;

import com.zalletor.datingapps.interactors.UpdateLikeUser;
import com.zalletor.datingapps.repositories.session.SessionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionModule_GetUpdateLikeUserFactory implements Factory<UpdateLikeUser> {
  private final SessionModule module;

  private final Provider<SessionRepository> sessionRepositoryProvider;

  public SessionModule_GetUpdateLikeUserFactory(SessionModule module,
      Provider<SessionRepository> sessionRepositoryProvider) {
    this.module = module;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public UpdateLikeUser get() {
    // Nothing is memoised: two get calls make two provider lookups and two module calls, and a
    // null from either module call ends in NullPointerException.
    return Preconditions.checkNotNull(
        module.getUpdateLikeUser(sessionRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SessionModule_GetUpdateLikeUserFactory create(SessionModule module,
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new SessionModule_GetUpdateLikeUserFactory(module, sessionRepositoryProvider);
  }

  /**
   * Lets a caller bypass the provider while keeping the non-null rule.
   */
  public static UpdateLikeUser proxyGetUpdateLikeUser(SessionModule instance,
      SessionRepository sessionRepository) {
    return Preconditions.checkNotNull(instance.getUpdateLikeUser(sessionRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
