/*
 * Supplies a ChatRepository to Dagger by passing a ChatDataSourceImpl from its provider into
 * ChatModule.getChatRepository. The data source is fetched on each get call, and a null repository
 * from the module triggers an exception rather than being handed on.
 */
package com.zalletor.datingapps.di.chat;

import com.zalletor.datingapps.repositories.chat.ChatRepository;
import com.zalletor.datingapps.repositories.chat.datasource.ChatDataSourceImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ChatModule_GetChatRepositoryFactory implements Factory<ChatRepository> {
  private final ChatModule module;

  private final Provider<ChatDataSourceImpl> chatDataSourceImplProvider;

  public ChatModule_GetChatRepositoryFactory(ChatModule module,
      Provider<ChatDataSourceImpl> chatDataSourceImplProvider) {
    this.module = module;
    this.chatDataSourceImplProvider = chatDataSourceImplProvider;
  }

  @Override
  public ChatRepository get() {
    // The data source is obtained per call, so whether callers share one depends on that provider.
    return proxyGetChatRepository(module, chatDataSourceImplProvider.get());
  }

  public static ChatModule_GetChatRepositoryFactory create(ChatModule module,
      Provider<ChatDataSourceImpl> chatDataSourceImplProvider) {
    return new ChatModule_GetChatRepositoryFactory(module, chatDataSourceImplProvider);
  }

  // Static form of the module call; the not-null check is the only logic beyond delegation.
  public static ChatRepository proxyGetChatRepository(ChatModule instance,
      ChatDataSourceImpl chatDataSourceImpl) {
    return Preconditions.checkNotNull(instance.getChatRepository(chatDataSourceImpl),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
