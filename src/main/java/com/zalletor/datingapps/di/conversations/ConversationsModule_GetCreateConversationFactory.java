/*
 * Produces a CreateConversation by passing the module a ConversationsRepository from its provider;
 * in this document that repository is the output of
 * ConversationsModule_GetConversationRepositoryFactory. get and the static proxy method differ
 * only in where the repository comes from: get takes it from the provider, and the proxy takes it
 * from the caller. Either way, a null from the module is turned into a NullPointerException with
 * the fixed message.
 */
package com.zalletor.datingapps.di.conversations;

import com.zalletor.datingapps.interactors.CreateConversation;
import com.zalletor.datingapps.repositories.conversations.ConversationsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConversationsModule_GetCreateConversationFactory implements Factory<CreateConversation> {
  private final ConversationsModule module;

  private final Provider<ConversationsRepository> conversationsRepositoryProvider;

  public ConversationsModule_GetCreateConversationFactory(ConversationsModule module,
      Provider<ConversationsRepository> conversationsRepositoryProvider) {
    this.module = module;
    this.conversationsRepositoryProvider = conversationsRepositoryProvider;
  }

  @Override
  public CreateConversation get() {
    // Each call asks the provider again and calls getCreateConversation again; this factory stores
    // no result.
    return Preconditions.checkNotNull(module.getCreateConversation(conversationsRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ConversationsModule_GetCreateConversationFactory create(ConversationsModule module,
      Provider<ConversationsRepository> conversationsRepositoryProvider) {
    return new ConversationsModule_GetCreateConversationFactory(module, conversationsRepositoryProvider);
  }

  public static CreateConversation proxyGetCreateConversation(ConversationsModule instance,
      ConversationsRepository conversationsRepository) {
    return Preconditions.checkNotNull(instance.getCreateConversation(conversationsRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
