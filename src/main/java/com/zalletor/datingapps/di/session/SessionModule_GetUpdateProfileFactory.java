/*
 * Delivers UpdateProfile objects by calling SessionModule.getUpdateProfile with a
 * SessionRepository drawn from its provider, and guarantees a non-null result on both the instance
 * and the static path.
 */
package com.zalletor.datingapps.di.session;

import com.zalletor.datingapps.interactors.UpdateProfile;
import com.zalletor.datingapps.repositories.session.SessionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionModule_GetUpdateProfileFactory implements Factory<UpdateProfile> {
  private final SessionModule module;

  private final Provider<SessionRepository> sessionRepositoryProvider;

  public SessionModule_GetUpdateProfileFactory(SessionModule module,
      Provider<SessionRepository> sessionRepositoryProvider) {
    this.module = module;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public UpdateProfile get() {
    // Argument evaluation fetches the repository before the module runs; an exception from the
    // provider therefore stops the call before getUpdateProfile is reached.
    return Preconditions.checkNotNull(
        module.getUpdateProfile(sessionRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Stores its inputs without resolving them; the work happens on get.
   */
  public static SessionModule_GetUpdateProfileFactory create(SessionModule module,
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new SessionModule_GetUpdateProfileFactory(module, sessionRepositoryProvider);
  }

  /**
   * Same contract as get, minus the provider.
   */
  public static UpdateProfile proxyGetUpdateProfile(SessionModule instance,
      SessionRepository sessionRepository) {
    return Preconditions.checkNotNull(instance.getUpdateProfile(sessionRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
