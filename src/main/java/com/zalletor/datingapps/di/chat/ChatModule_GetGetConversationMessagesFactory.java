/*
 * Supplies the GetConversationMessages interactor to Dagger by passing a ChatRepository from its
 * provider into ChatModule.getGetConversationMessages. Every get call reads the provider and calls
 * the module again, and a null result is rejected with an exception.
 */
package com.zalletor.datingapps.di.chat;

import com.zalletor.datingapps.interactors.GetConversationMessages;
import com.zalletor.datingapps.repositories.chat.ChatRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ChatModule_GetGetConversationMessagesFactory implements Factory<GetConversationMessages> {
  private final ChatModule module;

  private final Provider<ChatRepository> chatRepositoryProvider;

  public ChatModule_GetGetConversationMessagesFactory(ChatModule module,
      Provider<ChatRepository> chatRepositoryProvider) {
    this.module = module;
    this.chatRepositoryProvider = chatRepositoryProvider;
  }

  @Override
  public GetConversationMessages get() {
    // The repository is requested from its provider each time rather than stored in a field.
    return proxyGetGetConversationMessages(module, chatRepositoryProvider.get());
  }

  public static ChatModule_GetGetConversationMessagesFactory create(ChatModule module,
      Provider<ChatRepository> chatRepositoryProvider) {
    return new ChatModule_GetGetConversationMessagesFactory(module, chatRepositoryProvider);
  }

  // Static path used by get; throws instead of returning null when the module gives back null.
  public static GetConversationMessages proxyGetGetConversationMessages(ChatModule instance,
      ChatRepository chatRepository) {
    return Preconditions.checkNotNull(instance.getGetConversationMessages(chatRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
