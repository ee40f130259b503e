/*
 * Builds a ConversationsRepository by handing the module the ConversationsDataSourceImpl obtained
 * from its provider. get resolves that data source on each call, so how often a new one is built
 * depends on the provider it was given, not on this class. The static create method only wraps the
 * constructor, and the proxy method calls the module directly with an instance already in hand.
 * Both the CreateConversation and GetConversations factories take the repository produced here as
 * their input.
 */
package com.zalletor.datingapps.di.conversations;

import com.zalletor.datingapps.repositories.conversations.ConversationsRepository;
import com.zalletor.datingapps.repositories.conversations.datasource.ConversationsDataSourceImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConversationsModule_GetConversationRepositoryFactory implements Factory<ConversationsRepository> {
  private final ConversationsModule module;

  private final Provider<ConversationsDataSourceImpl> conversationsDataSourceImplProvider;

  public ConversationsModule_GetConversationRepositoryFactory(ConversationsModule module,
      Provider<ConversationsDataSourceImpl> conversationsDataSourceImplProvider) {
    this.module = module;
    this.conversationsDataSourceImplProvider = conversationsDataSourceImplProvider;
  }

  @Override
  public ConversationsRepository get() {
    // A null from getConversationRepository becomes a NullPointerException here rather than
    // reaching the interactor factories downstream.
    return Preconditions.checkNotNull(module.getConversationRepository(conversationsDataSourceImplProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ConversationsModule_GetConversationRepositoryFactory create(
      ConversationsModule module,
      Provider<ConversationsDataSourceImpl> conversationsDataSourceImplProvider) {
    return new ConversationsModule_GetConversationRepositoryFactory(module, conversationsDataSourceImplProvider);
  }

  public static ConversationsRepository proxyGetConversationRepository(ConversationsModule instance,
      ConversationsDataSourceImpl conversationsDataSourceImpl) {
    return Preconditions.checkNotNull(instance.getConversationRepository(conversationsDataSourceImpl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
