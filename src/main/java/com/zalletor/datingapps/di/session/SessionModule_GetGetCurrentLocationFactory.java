/*
 * Provides GetCurrentLocation for injection by feeding a provider-supplied SessionRepository into
 * SessionModule.getGetCurrentLocation and throwing if that yields null.
 */
package com.zalletor.datingapps.di.session;

import com.zalletor.datingapps.interactors.GetCurrentLocation;
import com.zalletor.datingapps.repositories.session.SessionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionModule_GetGetCurrentLocationFactory implements Factory<GetCurrentLocation> {
  /**
   * The module whose getGetCurrentLocation method does the actual construction; this class only
   * wires inputs to it.
   */
  private final SessionModule module;

  private final Provider<SessionRepository> sessionRepositoryProvider;

  public SessionModule_GetGetCurrentLocationFactory(SessionModule module,
      Provider<SessionRepository> sessionRepositoryProvider) {
    this.module = module;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  /**
   * Every call re-runs the provider and the module method, so whether callers share one instance
   * depends on those, not on this factory.
   */
  @Override
  public GetCurrentLocation get() {
    return Preconditions.checkNotNull(
        module.getGetCurrentLocation(sessionRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SessionModule_GetGetCurrentLocationFactory create(SessionModule module,
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new SessionModule_GetGetCurrentLocationFactory(module, sessionRepositoryProvider);
  }

  /**
   * Static path taking the module and repository as plain arguments; a null result still ends in
   * NullPointerException.
   */
  public static GetCurrentLocation proxyGetGetCurrentLocation(SessionModule instance,
      SessionRepository sessionRepository) {
    return Preconditions.checkNotNull(
        instance.getGetCurrentLocation(sessionRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
