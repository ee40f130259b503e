/*
 * Creates Register for the dependency graph via SessionModule.getRegister, handing it a
 * SessionRepository from a provider and failing on a null result.
 */
package com.zalletor.datingapps.di.session;

import com.zalletor.datingapps.interactors.Register;
import com.zalletor.datingapps.repositories.session.SessionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionModule_GetRegisterFactory implements Factory<Register> {
  private final SessionModule module;

  /**
   * Resolved inside get(), not in the constructor, so the factory can exist before any repository
   * does.
   */
  private final Provider<SessionRepository> sessionRepositoryProvider;

  public SessionModule_GetRegisterFactory(SessionModule module,
      Provider<SessionRepository> sessionRepositoryProvider) {
    this.module = module;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  /**
   * checkNotNull passes a non-null Register through unchanged; a null one throws
   * NullPointerException with the message below.
   */
  @Override
  public Register get() {
    return Preconditions.checkNotNull(
        module.getRegister(sessionRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SessionModule_GetRegisterFactory create(SessionModule module,
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new SessionModule_GetRegisterFactory(module, sessionRepositoryProvider);
  }

  /**
   * Provider-free version: the caller supplies the module and repository directly.
   */
  public static Register proxyGetRegister(SessionModule instance,
      SessionRepository sessionRepository) {
    return Preconditions.checkNotNull(
        instance.getRegister(sessionRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
