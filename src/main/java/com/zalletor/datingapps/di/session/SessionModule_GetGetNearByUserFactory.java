/*
 * Supplies GetNearByUser to the dependency graph by calling SessionModule.getGetNearByUser with a
 * SessionRepository from its provider and rejecting a null result.
 */
package com.zalletor.datingapps.di.session;

import com.zalletor.datingapps.interactors.GetNearByUser;
import com.zalletor.datingapps.repositories.session.SessionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionModule_GetGetNearByUserFactory implements Factory<GetNearByUser> {
  private final SessionModule module;

  private final Provider<SessionRepository> sessionRepositoryProvider;

  public SessionModule_GetGetNearByUserFactory(SessionModule module,
      Provider<SessionRepository> sessionRepositoryProvider) {
    this.module = module;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  /**
   * If the module returns null, NullPointerException is thrown here with the message below instead
   * of a null reaching the injection site.
   */
  @Override
  public GetNearByUser get() {
    return Preconditions.checkNotNull(
        module.getGetNearByUser(sessionRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Stores the two arguments as given; the repository provider is not invoked until get().
   */
  public static SessionModule_GetGetNearByUserFactory create(SessionModule module,
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new SessionModule_GetGetNearByUserFactory(module, sessionRepositoryProvider);
  }

  /**
   * Bypasses the provider: the repository argument goes straight into the module method, followed
   * by the same null check.
   */
  public static GetNearByUser proxyGetGetNearByUser(SessionModule instance,
      SessionRepository sessionRepository) {
    return Preconditions.checkNotNull(
        instance.getGetNearByUser(sessionRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
