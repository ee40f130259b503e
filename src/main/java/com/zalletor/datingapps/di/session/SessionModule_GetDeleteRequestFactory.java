/*
 * Supplies DeleteRequest instances to the Dagger graph by handing a SessionRepository, fetched on
 * demand, to SessionModule.getDeleteRequest and rejecting a null result.
 */
package com.zalletor.datingapps.di.session;

import com.zalletor.datingapps.interactors.DeleteRequest;
import com.zalletor.datingapps.repositories.session.SessionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionModule_GetDeleteRequestFactory implements Factory<DeleteRequest> {
  private final SessionModule module;

  /**
   * Held as a Provider so the repository is resolved at each get() call rather than when this
   * factory is built.
   */
  private final Provider<SessionRepository> sessionRepositoryProvider;

  public SessionModule_GetDeleteRequestFactory(SessionModule module,
      Provider<SessionRepository> sessionRepositoryProvider) {
    this.module = module;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  /**
   * Each call asks the provider and the module afresh, since this class caches nothing; a null
   * from the module makes checkNotNull throw NullPointerException with the message below.
   */
  @Override
  public DeleteRequest get() {
    return Preconditions.checkNotNull(
        module.getDeleteRequest(sessionRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SessionModule_GetDeleteRequestFactory create(SessionModule module,
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new SessionModule_GetDeleteRequestFactory(module, sessionRepositoryProvider);
  }

  /**
   * Same null check as get(), but the repository is passed in directly instead of coming through
   * the provider.
   */
  public static DeleteRequest proxyGetDeleteRequest(SessionModule instance,
      SessionRepository sessionRepository) {
    return Preconditions.checkNotNull(
        instance.getDeleteRequest(sessionRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
