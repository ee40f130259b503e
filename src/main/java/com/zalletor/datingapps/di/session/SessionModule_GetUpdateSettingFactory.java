/*
 * Obtains UpdateSetting by passing the provider's SessionRepository to
 * SessionModule.getUpdateSetting, guarded by a null check that get and the static proxy share.
 */
package com.zalletor.datingapps.di.session;

import com.zalletor.datingapps.interactors.UpdateSetting;
import com.zalletor.datingapps.repositories.session.SessionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * One factory instance can serve many requests, since its only state is the final module and
 * provider references set in the constructor.
 */
public final class SessionModule_GetUpdateSettingFactory implements Factory<UpdateSetting> {
  private final SessionModule module;

  private final Provider<SessionRepository> sessionRepositoryProvider;

  public SessionModule_GetUpdateSettingFactory(SessionModule module,
      Provider<SessionRepository> sessionRepositoryProvider) {
    this.module = module;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public UpdateSetting get() {
    // Every request repeats the lookup and module call; a null interactor raises
    // NullPointerException with the message rather than being returned.
    return Preconditions.checkNotNull(
        module.getUpdateSetting(sessionRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SessionModule_GetUpdateSettingFactory create(SessionModule module,
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new SessionModule_GetUpdateSettingFactory(module, sessionRepositoryProvider);
  }

  public static UpdateSetting proxyGetUpdateSetting(SessionModule instance,
      SessionRepository sessionRepository) {
    return Preconditions.checkNotNull(instance.getUpdateSetting(sessionRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
