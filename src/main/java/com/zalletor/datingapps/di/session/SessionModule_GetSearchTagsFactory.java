/*
 * Builds SearchTags for injection via SessionModule.getSearchTags, feeding it a SessionRepository
 * from a provider and throwing if the result is null.
 */
package com.zalletor.datingapps.di.session;

import com.zalletor.datingapps.interactors.SearchTags;
import com.zalletor.datingapps.repositories.session.SessionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionModule_GetSearchTagsFactory implements Factory<SearchTags> {
  private final SessionModule module;

  /**
   * Unlike a stored repository, this Provider is asked again on every get() call.
   */
  private final Provider<SessionRepository> sessionRepositoryProvider;

  public SessionModule_GetSearchTagsFactory(SessionModule module,
      Provider<SessionRepository> sessionRepositoryProvider) {
    this.module = module;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  /**
   * Three steps per call in fixed order: provider lookup, module construction, null check; the
   * last throws NullPointerException when the module returns null.
   */
  @Override
  public SearchTags get() {
    return Preconditions.checkNotNull(
        module.getSearchTags(sessionRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SessionModule_GetSearchTagsFactory create(SessionModule module,
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new SessionModule_GetSearchTagsFactory(module, sessionRepositoryProvider);
  }

  /**
   * For direct use with a known module and repository; only the provider is skipped.
   */
  public static SearchTags proxyGetSearchTags(SessionModule instance,
      SessionRepository sessionRepository) {
    return Preconditions.checkNotNull(
        instance.getSearchTags(sessionRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
