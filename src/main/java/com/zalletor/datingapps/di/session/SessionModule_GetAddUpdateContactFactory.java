/*
 * Supplies an AddUpdateContact by passing SessionModule the SessionRepository from its provider.
 * get resolves the repository on every call and calls getAddUpdateContact again, keeping nothing,
 * so any reuse of objects depends entirely on the provider and module it was given. The proxy
 * method reaches the same module method without any provider. A null from the module is turned
 * into a NullPointerException carrying the fixed message.
 */
package com.zalletor.datingapps.di.session;

import com.zalletor.datingapps.interactors.AddUpdateContact;
import com.zalletor.datingapps.repositories.session.SessionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionModule_GetAddUpdateContactFactory implements Factory<AddUpdateContact> {
  private final SessionModule module;

  private final Provider<SessionRepository> sessionRepositoryProvider;

  public SessionModule_GetAddUpdateContactFactory(SessionModule module,
      Provider<SessionRepository> sessionRepositoryProvider) {
    this.module = module;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public AddUpdateContact get() {
    return Preconditions.checkNotNull(module.getAddUpdateContact(sessionRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SessionModule_GetAddUpdateContactFactory create(SessionModule module,
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new SessionModule_GetAddUpdateContactFactory(module, sessionRepositoryProvider);
  }

  public static AddUpdateContact proxyGetAddUpdateContact(SessionModule instance,
      SessionRepository sessionRepository) {
    return Preconditions.checkNotNull(instance.getAddUpdateContact(sessionRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
