/*
 * Creates UpdateDislikeUser instances from a SessionRepository, the single dependency, which it
 * reads from the provider on every get and passes to SessionModule.getUpdateDislikeUser.
 */
package com.zalletor.datingapps.di.session;

import com.zalletor.datingapps.interactors.UpdateDislikeUser;
import com.zalletor.datingapps.repositories.session.SessionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionModule_GetUpdateDislikeUserFactory
    implements Factory<UpdateDislikeUser> {
  /**
   * Every get calls getUpdateDislikeUser on this same module object.
   */
  private final SessionModule module;

  private final Provider<SessionRepository> sessionRepositoryProvider;

  public SessionModule_GetUpdateDislikeUserFactory(SessionModule module,
      Provider<SessionRepository> sessionRepositoryProvider) {
    this.module = module;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public UpdateDislikeUser get() {
    // A null return from the module is turned into a NullPointerException here instead of being
    // returned to the caller.
    return Preconditions.checkNotNull(
        module.getUpdateDislikeUser(sessionRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SessionModule_GetUpdateDislikeUserFactory create(SessionModule module,
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new SessionModule_GetUpdateDislikeUserFactory(module, sessionRepositoryProvider);
  }

  /**
   * Same null check, but the caller supplies the module and repository directly.
   */
  public static UpdateDislikeUser proxyGetUpdateDislikeUser(SessionModule instance,
      SessionRepository sessionRepository) {
    return Preconditions.checkNotNull(instance.getUpdateDislikeUser(sessionRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
