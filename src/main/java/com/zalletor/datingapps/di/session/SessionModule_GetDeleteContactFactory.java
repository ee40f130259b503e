/*
 * Supplies a DeleteContact that SessionModule produces from a SessionRepository taken from its
 * provider. get resolves the repository, calls getDeleteContact and returns the result after a
 * null check. The proxy method takes the module and repository as arguments instead of using the
 * stored fields. A null from the module raises a NullPointerException with the fixed message.
 */
package com.zalletor.datingapps.di.session;

import com.zalletor.datingapps.interactors.DeleteContact;
import com.zalletor.datingapps.repositories.session.SessionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionModule_GetDeleteContactFactory implements Factory<DeleteContact> {
  private final SessionModule module;

  private final Provider<SessionRepository> sessionRepositoryProvider;

  public SessionModule_GetDeleteContactFactory(SessionModule module,
      Provider<SessionRepository> sessionRepositoryProvider) {
    this.module = module;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public DeleteContact get() {
    // Provider resolution runs first, so if obtaining the SessionRepository throws,
    // getDeleteContact is never called.
    return Preconditions.checkNotNull(module.getDeleteContact(sessionRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SessionModule_GetDeleteContactFactory create(SessionModule module,
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new SessionModule_GetDeleteContactFactory(module, sessionRepositoryProvider);
  }

  public static DeleteContact proxyGetDeleteContact(SessionModule instance,
      SessionRepository sessionRepository) {
    return Preconditions.checkNotNull(instance.getDeleteContact(sessionRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
