/*
 * Creates a ConversationsRepository around a ConversationsDataSourceImpl obtained from the stored
 * provider. The provider is consulted on each get call rather than at construction, so the data
 * source is only requested when a repository is.
 */
package com.zalletor.datingapps.repositories.conversations;

import com.zalletor.datingapps.repositories.conversations.datasource.ConversationsDataSourceImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConversationsRepository_Factory implements Factory<ConversationsRepository> {
  private final Provider<ConversationsDataSourceImpl> conversationsDataSourceImplProvider;

  public ConversationsRepository_Factory(
      Provider<ConversationsDataSourceImpl> conversationsDataSourceImplProvider) {
    this.conversationsDataSourceImplProvider = conversationsDataSourceImplProvider;
  }

  @Override
  public ConversationsRepository get() {
    return new ConversationsRepository(conversationsDataSourceImplProvider.get());
  }

  /**
   * Static form of the constructor that returns a new factory on each call.
   */
  public static ConversationsRepository_Factory create(
      Provider<ConversationsDataSourceImpl> conversationsDataSourceImplProvider) {
    return new ConversationsRepository_Factory(conversationsDataSourceImplProvider);
  }
}
