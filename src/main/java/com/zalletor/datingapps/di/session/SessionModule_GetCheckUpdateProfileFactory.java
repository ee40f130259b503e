/*
 * Supplies a CheckUpdateProfile that SessionModule creates from a SessionRepository. get asks its
 * provider for the repository and then calls getCheckUpdateProfile with it. create merely wraps
 * the constructor, and the proxy method reaches the module method with a repository passed in. A
 * null result is rejected with a NullPointerException carrying the fixed message, so consumers
 * never receive null.
 */
package com.zalletor.datingapps.di.session;

import com.zalletor.datingapps.interactors.CheckUpdateProfile;
import com.zalletor.datingapps.repositories.session.SessionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionModule_GetCheckUpdateProfileFactory implements Factory<CheckUpdateProfile> {
  private final SessionModule module;

  private final Provider<SessionRepository> sessionRepositoryProvider;

  public SessionModule_GetCheckUpdateProfileFactory(SessionModule module,
      Provider<SessionRepository> sessionRepositoryProvider) {
    this.module = module;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public CheckUpdateProfile get() {
    // Nothing is cached here, so two get calls each invoke the provider and the module once.
    return Preconditions.checkNotNull(module.getCheckUpdateProfile(sessionRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SessionModule_GetCheckUpdateProfileFactory create(SessionModule module,
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new SessionModule_GetCheckUpdateProfileFactory(module, sessionRepositoryProvider);
  }

  public static CheckUpdateProfile proxyGetCheckUpdateProfile(SessionModule instance,
      SessionRepository sessionRepository) {
    return Preconditions.checkNotNull(instance.getCheckUpdateProfile(sessionRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
