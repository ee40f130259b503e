/*
 * Produces a GetConversations object from a ConversationsRepository. It depends on the same
 * repository type as the CreateConversation factory, so both interactors sit on one repository
 * chain. get pulls the repository from its provider and passes it to the module's
 * getGetConversations, and the static proxy method does the same with a repository the caller
 * supplies. Both paths refuse a null result with a NullPointerException.
 */
package com.zalletor.datingapps.di.conversations;

import com.zalletor.datingapps.interactors.GetConversations;
import com.zalletor.datingapps.repositories.conversations.ConversationsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConversationsModule_GetGetConversationsFactory implements Factory<GetConversations> {
  private final ConversationsModule module;

  private final Provider<ConversationsRepository> conversationsRepositoryProvider;

  public ConversationsModule_GetGetConversationsFactory(ConversationsModule module,
      Provider<ConversationsRepository> conversationsRepositoryProvider) {
    this.module = module;
    this.conversationsRepositoryProvider = conversationsRepositoryProvider;
  }

  @Override
  public GetConversations get() {
    return Preconditions.checkNotNull(module.getGetConversations(conversationsRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ConversationsModule_GetGetConversationsFactory create(
      ConversationsModule module,
      Provider<ConversationsRepository> conversationsRepositoryProvider) {
    // create adds no checks of its own; a null module or provider is only noticed later, when get
    // dereferences it.
    return new ConversationsModule_GetGetConversationsFactory(module, conversationsRepositoryProvider);
  }

  public static GetConversations proxyGetGetConversations(ConversationsModule instance,
      ConversationsRepository conversationsRepository) {
    return Preconditions.checkNotNull(instance.getGetConversations(conversationsRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
