/*
 * Supplies a CreateTag that SessionModule builds from a SessionRepository obtained through its
 * provider. get resolves the repository and passes it to getCreateTag each time it runs, and the
 * static proxy does the same with a repository the caller already holds. A null result is turned
 * into a NullPointerException, so a CreateTag handed out from here is never null.
 */
package com.zalletor.datingapps.di.session;

import com.zalletor.datingapps.interactors.CreateTag;
import com.zalletor.datingapps.repositories.session.SessionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionModule_GetCreateTagFactory implements Factory<CreateTag> {
  private final SessionModule module;

  private final Provider<SessionRepository> sessionRepositoryProvider;

  public SessionModule_GetCreateTagFactory(SessionModule module,
      Provider<SessionRepository> sessionRepositoryProvider) {
    this.module = module;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public CreateTag get() {
    return Preconditions.checkNotNull(module.getCreateTag(sessionRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SessionModule_GetCreateTagFactory create(SessionModule module,
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new SessionModule_GetCreateTagFactory(module, sessionRepositoryProvider);
  }

  public static CreateTag proxyGetCreateTag(SessionModule instance,
      SessionRepository sessionRepository) {
    return Preconditions.checkNotNull(instance.getCreateTag(sessionRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
