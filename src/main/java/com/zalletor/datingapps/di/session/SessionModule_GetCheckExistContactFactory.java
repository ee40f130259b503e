/*
 * Supplies a CheckExistContact from SessionModule, using a SessionRepository taken from its
 * provider. get resolves the repository and calls getCheckExistContact each time it is asked,
 * storing nothing, and the static proxy method does the same with a repository the caller
 * supplies. In both paths, a null from the module is refused with a NullPointerException rather
 * than handed on.
 */
package com.zalletor.datingapps.di.session;

import com.zalletor.datingapps.interactors.CheckExistContact;
import com.zalletor.datingapps.repositories.session.SessionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionModule_GetCheckExistContactFactory implements Factory<CheckExistContact> {
  private final SessionModule module;

  private final Provider<SessionRepository> sessionRepositoryProvider;

  public SessionModule_GetCheckExistContactFactory(SessionModule module,
      Provider<SessionRepository> sessionRepositoryProvider) {
    this.module = module;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public CheckExistContact get() {
    return Preconditions.checkNotNull(module.getCheckExistContact(sessionRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SessionModule_GetCheckExistContactFactory create(SessionModule module,
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new SessionModule_GetCheckExistContactFactory(module, sessionRepositoryProvider);
  }

  /**
   * Use this when a SessionRepository instance is already at hand; it never touches a provider.
   */
  public static CheckExistContact proxyGetCheckExistContact(SessionModule instance,
      SessionRepository sessionRepository) {
    return Preconditions.checkNotNull(instance.getCheckExistContact(sessionRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
