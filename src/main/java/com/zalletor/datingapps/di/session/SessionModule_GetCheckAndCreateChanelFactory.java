/*
 * Supplies a CheckAndCreateChanel by handing SessionModule the SessionRepository from its
 * provider. get evaluates the provider before it calls getCheckAndCreateChanel, so any failure in
 * resolving the repository shows up before the module method runs. The proxy method does not use
 * the provider at all. Whichever path is used, a null return is rejected with a
 * NullPointerException instead of being passed on.
 */
package com.zalletor.datingapps.di.session;

import com.zalletor.datingapps.interactors.CheckAndCreateChanel;
import com.zalletor.datingapps.repositories.session.SessionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionModule_GetCheckAndCreateChanelFactory implements Factory<CheckAndCreateChanel> {
  private final SessionModule module;

  private final Provider<SessionRepository> sessionRepositoryProvider;

  public SessionModule_GetCheckAndCreateChanelFactory(SessionModule module,
      Provider<SessionRepository> sessionRepositoryProvider) {
    this.module = module;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public CheckAndCreateChanel get() {
    return Preconditions.checkNotNull(module.getCheckAndCreateChanel(sessionRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SessionModule_GetCheckAndCreateChanelFactory create(SessionModule module,
      Provider<SessionRepository> sessionRepositoryProvider) {
    // No validation happens here; the arguments are only stored.
    return new SessionModule_GetCheckAndCreateChanelFactory(module, sessionRepositoryProvider);
  }

  public static CheckAndCreateChanel proxyGetCheckAndCreateChanel(SessionModule instance,
      SessionRepository sessionRepository) {
    return Preconditions.checkNotNull(instance.getCheckAndCreateChanel(sessionRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
