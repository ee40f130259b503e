/*
 * Supplies ReportUser to the Dagger graph, building it through SessionModule.getReportUser from a
 * provider-supplied SessionRepository and rejecting null.
 */
package com.zalletor.datingapps.di.session;

import com.zalletor.datingapps.interactors.ReportUser;
import com.zalletor.datingapps.repositories.session.SessionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionModule_GetReportUserFactory implements Factory<ReportUser> {
  private final SessionModule module;

  /**
   * Deferred dependency: the repository is requested only when a ReportUser is asked for.
   */
  private final Provider<SessionRepository> sessionRepositoryProvider;

  public SessionModule_GetReportUserFactory(SessionModule module,
      Provider<SessionRepository> sessionRepositoryProvider) {
    this.module = module;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  /**
   * A null from getReportUser is turned into NullPointerException with the message below, so this
   * method does not return null.
   */
  @Override
  public ReportUser get() {
    return Preconditions.checkNotNull(
        module.getReportUser(sessionRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SessionModule_GetReportUserFactory create(SessionModule module,
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new SessionModule_GetReportUserFactory(module, sessionRepositoryProvider);
  }

  /**
   * Same null rule, with the repository given directly instead of through the provider.
   */
  public static ReportUser proxyGetReportUser(SessionModule instance,
      SessionRepository sessionRepository) {
    return Preconditions.checkNotNull(
        instance.getReportUser(sessionRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
