/*
 * Creates GetGlobalByUser for the Dagger graph from SessionModule.getGetGlobalByUser, supplying it
 * a SessionRepository from a provider and failing fast on null.
 */
package com.zalletor.datingapps.di.session;

import com.zalletor.datingapps.interactors.GetGlobalByUser;
import com.zalletor.datingapps.repositories.session.SessionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionModule_GetGetGlobalByUserFactory implements Factory<GetGlobalByUser> {
  private final SessionModule module;

  /**
   * Looked up lazily inside get(), so building this factory does not build the repository.
   */
  private final Provider<SessionRepository> sessionRepositoryProvider;

  public SessionModule_GetGetGlobalByUserFactory(SessionModule module,
      Provider<SessionRepository> sessionRepositoryProvider) {
    this.module = module;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  /**
   * Preconditions.checkNotNull returns the object unchanged when it is non-null and otherwise
   * throws NullPointerException with the message, because the module method is not marked
   * nullable.
   */
  @Override
  public GetGlobalByUser get() {
    return Preconditions.checkNotNull(
        module.getGetGlobalByUser(sessionRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Plain constructor call; the module and provider given here are the ones get() uses later.
   */
  public static SessionModule_GetGetGlobalByUserFactory create(SessionModule module,
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new SessionModule_GetGetGlobalByUserFactory(module, sessionRepositoryProvider);
  }

  public static GetGlobalByUser proxyGetGetGlobalByUser(SessionModule instance,
      SessionRepository sessionRepository) {
    return Preconditions.checkNotNull(
        instance.getGetGlobalByUser(sessionRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
