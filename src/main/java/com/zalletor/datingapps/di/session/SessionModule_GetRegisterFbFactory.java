/*
 * Provides RegisterFb for injection by calling SessionModule.getRegisterFb with a
 * SessionRepository obtained from a provider, then rejecting null.
 */
package com.zalletor.datingapps.di.session;

import com.zalletor.datingapps.interactors.RegisterFb;
import com.zalletor.datingapps.repositories.session.SessionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionModule_GetRegisterFbFactory implements Factory<RegisterFb> {
  private final SessionModule module;

  /**
   * Queried once per get() call; nothing is kept between calls.
   */
  private final Provider<SessionRepository> sessionRepositoryProvider;

  public SessionModule_GetRegisterFbFactory(SessionModule module,
      Provider<SessionRepository> sessionRepositoryProvider) {
    this.module = module;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  /**
   * Construction is left to the module; this method adds only the repository lookup before it and
   * the null check after it, which throws NullPointerException.
   */
  @Override
  public RegisterFb get() {
    return Preconditions.checkNotNull(
        module.getRegisterFb(sessionRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static alternative to the constructor with the same two arguments, stored unchanged.
   */
  public static SessionModule_GetRegisterFbFactory create(SessionModule module,
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new SessionModule_GetRegisterFbFactory(module, sessionRepositoryProvider);
  }

  public static RegisterFb proxyGetRegisterFb(SessionModule instance,
      SessionRepository sessionRepository) {
    return Preconditions.checkNotNull(
        instance.getRegisterFb(sessionRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
