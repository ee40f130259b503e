/*
 * Produces DeleteUser for injection: get() fetches a SessionRepository, hands it to
 * SessionModule.getDeleteUser and null-checks what comes back.
 */
package com.zalletor.datingapps.di.session;

import com.zalletor.datingapps.interactors.DeleteUser;
import com.zalletor.datingapps.repositories.session.SessionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionModule_GetDeleteUserFactory implements Factory<DeleteUser> {
  private final SessionModule module;

  private final Provider<SessionRepository> sessionRepositoryProvider;

  public SessionModule_GetDeleteUserFactory(SessionModule module,
      Provider<SessionRepository> sessionRepositoryProvider) {
    this.module = module;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  /**
   * Nothing is cached in this class, so each get() call repeats the repository lookup and the
   * module call.
   */
  @Override
  public DeleteUser get() {
    return Preconditions.checkNotNull(
        module.getDeleteUser(sessionRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point equivalent to the constructor; both only store their arguments.
   */
  public static SessionModule_GetDeleteUserFactory create(SessionModule module,
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new SessionModule_GetDeleteUserFactory(module, sessionRepositoryProvider);
  }

  /**
   * For callers that already hold a SessionRepository: skips the provider but keeps the same
   * NullPointerException on a null result.
   */
  public static DeleteUser proxyGetDeleteUser(SessionModule instance,
      SessionRepository sessionRepository) {
    return Preconditions.checkNotNull(
        instance.getDeleteUser(sessionRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
