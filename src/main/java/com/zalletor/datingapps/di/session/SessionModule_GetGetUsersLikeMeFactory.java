/*
 * Provides GetUsersLikeMe for the Dagger graph, created by SessionModule.getGetUsersLikeMe from a
 * provider-supplied SessionRepository and checked for null.
 */
package com.zalletor.datingapps.di.session;

import com.zalletor.datingapps.interactors.GetUsersLikeMe;
import com.zalletor.datingapps.repositories.session.SessionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionModule_GetGetUsersLikeMeFactory implements Factory<GetUsersLikeMe> {
  private final SessionModule module;

  /**
   * Wrapped in a Provider so obtaining the repository is postponed until a GetUsersLikeMe is
   * actually requested.
   */
  private final Provider<SessionRepository> sessionRepositoryProvider;

  public SessionModule_GetGetUsersLikeMeFactory(SessionModule module,
      Provider<SessionRepository> sessionRepositoryProvider) {
    this.module = module;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  /**
   * Repeating get() repeats the whole chain, since nothing is stored between calls; a null from
   * the module ends in NullPointerException.
   */
  @Override
  public GetUsersLikeMe get() {
    return Preconditions.checkNotNull(
        module.getGetUsersLikeMe(sessionRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SessionModule_GetGetUsersLikeMeFactory create(SessionModule module,
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new SessionModule_GetGetUsersLikeMeFactory(module, sessionRepositoryProvider);
  }

  /**
   * Static form taking an explicit module and repository, for use when no provider is at hand,
   * with identical null handling.
   */
  public static GetUsersLikeMe proxyGetGetUsersLikeMe(SessionModule instance,
      SessionRepository sessionRepository) {
    return Preconditions.checkNotNull(
        instance.getGetUsersLikeMe(sessionRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
