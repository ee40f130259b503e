/*
 * Builds DeleteTag objects for injection by passing a SessionRepository from its provider into
 * SessionModule.getDeleteTag and refusing a null answer.
 */
package com.zalletor.datingapps.di.session;

import com.zalletor.datingapps.interactors.DeleteTag;
import com.zalletor.datingapps.repositories.session.SessionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionModule_GetDeleteTagFactory implements Factory<DeleteTag> {
  private final SessionModule module;

  /**
   * The repository comes through a Provider, so it is looked up when get() runs, not when the
   * factory is constructed.
   */
  private final Provider<SessionRepository> sessionRepositoryProvider;

  public SessionModule_GetDeleteTagFactory(SessionModule module,
      Provider<SessionRepository> sessionRepositoryProvider) {
    this.module = module;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  /**
   * A null return from the module method makes checkNotNull throw NullPointerException carrying
   * the message, so callers never receive null here.
   */
  @Override
  public DeleteTag get() {
    return Preconditions.checkNotNull(
        module.getDeleteTag(sessionRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SessionModule_GetDeleteTagFactory create(SessionModule module,
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new SessionModule_GetDeleteTagFactory(module, sessionRepositoryProvider);
  }

  public static DeleteTag proxyGetDeleteTag(SessionModule instance,
      SessionRepository sessionRepository) {
    return Preconditions.checkNotNull(
        instance.getDeleteTag(sessionRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
