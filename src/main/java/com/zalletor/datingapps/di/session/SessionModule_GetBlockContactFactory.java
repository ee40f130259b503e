/*
 * Supplies a BlockContact that SessionModule builds from a SessionRepository. get resolves the
 * repository and calls getBlockContact, and the static proxy does the same with a repository the
 * caller supplies. The module and provider are final and set once in the constructor, so each
 * factory stays tied to one module for its lifetime.
 */
package com.zalletor.datingapps.di.session;

import com.zalletor.datingapps.interactors.BlockContact;
import com.zalletor.datingapps.repositories.session.SessionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionModule_GetBlockContactFactory implements Factory<BlockContact> {
  private final SessionModule module;

  private final Provider<SessionRepository> sessionRepositoryProvider;

  public SessionModule_GetBlockContactFactory(SessionModule module,
      Provider<SessionRepository> sessionRepositoryProvider) {
    this.module = module;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public BlockContact get() {
    // checkNotNull throws a NullPointerException with the given message instead of returning a
    // null BlockContact.
    return Preconditions.checkNotNull(module.getBlockContact(sessionRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SessionModule_GetBlockContactFactory create(SessionModule module,
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new SessionModule_GetBlockContactFactory(module, sessionRepositoryProvider);
  }

  public static BlockContact proxyGetBlockContact(SessionModule instance,
      SessionRepository sessionRepository) {
    return Preconditions.checkNotNull(instance.getBlockContact(sessionRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
