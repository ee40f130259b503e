/*
 * Turns a SessionRepository into an UpdateLocation interactor through
 * SessionModule.getUpdateLocation, with the repository taken from a provider at request time
 * rather than at construction.
 */
package com.zalletor.datingapps.di.session;

import com.zalletor.datingapps.interactors.UpdateLocation;
import com.zalletor.datingapps.repositories.session.SessionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionModule_GetUpdateLocationFactory
    implements Factory<UpdateLocation> {
  private final SessionModule module;

  /**
   * Kept as a Provider so the repository is only obtained when get runs, not when create builds
   * this factory.
   */
  private final Provider<SessionRepository> sessionRepositoryProvider;

  public SessionModule_GetUpdateLocationFactory(SessionModule module,
      Provider<SessionRepository> sessionRepositoryProvider) {
    this.module = module;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public UpdateLocation get() {
    // checkNotNull passes a non-null interactor straight through and throws NullPointerException
    // with the message otherwise.
    return Preconditions.checkNotNull(
        module.getUpdateLocation(sessionRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SessionModule_GetUpdateLocationFactory create(SessionModule module,
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new SessionModule_GetUpdateLocationFactory(module, sessionRepositoryProvider);
  }

  /**
   * Static route for callers that already hold both objects.
   */
  public static UpdateLocation proxyGetUpdateLocation(SessionModule instance,
      SessionRepository sessionRepository) {
    return Preconditions.checkNotNull(instance.getUpdateLocation(sessionRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
