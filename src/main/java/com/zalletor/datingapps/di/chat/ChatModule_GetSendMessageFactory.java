/*
 * Supplies the SendMessage interactor to Dagger by passing a ChatRepository from its provider into
 * ChatModule.getSendMessage. Each get call reads the provider and calls the module, and a null
 * return is turned into an exception.
 */
package com.zalletor.datingapps.di.chat;

import com.zalletor.datingapps.interactors.SendMessage;
import com.zalletor.datingapps.repositories.chat.ChatRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ChatModule_GetSendMessageFactory implements Factory<SendMessage> {
  private final ChatModule module;

  private final Provider<ChatRepository> chatRepositoryProvider;

  public ChatModule_GetSendMessageFactory(ChatModule module,
      Provider<ChatRepository> chatRepositoryProvider) {
    this.module = module;
    this.chatRepositoryProvider = chatRepositoryProvider;
  }

  @Override
  public SendMessage get() {
    // The repository is fetched on each call, so this class never holds one between calls.
    return proxyGetSendMessage(module, chatRepositoryProvider.get());
  }

  public static ChatModule_GetSendMessageFactory create(ChatModule module,
      Provider<ChatRepository> chatRepositoryProvider) {
    return new ChatModule_GetSendMessageFactory(module, chatRepositoryProvider);
  }

  // Static form of the module call; checkNotNull throws with the message below when the module
  // returns null.
  public static SendMessage proxyGetSendMessage(ChatModule instance, ChatRepository chatRepository) {
    return Preconditions.checkNotNull(instance.getSendMessage(chatRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
