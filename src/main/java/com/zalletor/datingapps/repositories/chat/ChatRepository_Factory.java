/*
 * Creates a ChatRepository on each get call by pulling one ChatDataSourceImpl from the stored
 * provider and passing it to the repository constructor.
 */
package com.zalletor.datingapps.repositories.chat;

import com.zalletor.datingapps.repositories.chat.datasource.ChatDataSourceImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChatRepository_Factory implements Factory<ChatRepository> {
  private final Provider<ChatDataSourceImpl> dataSourceImplProvider;

  public ChatRepository_Factory(Provider<ChatDataSourceImpl> dataSourceImplProvider) {
    this.dataSourceImplProvider = dataSourceImplProvider;
  }

  @Override
  public ChatRepository get() {
    return new ChatRepository(dataSourceImplProvider.get());
  }

  /**
   * Returns a new factory on each call; it holds only the provider and no repository of its own.
   */
  public static ChatRepository_Factory create(Provider<ChatDataSourceImpl> dataSourceImplProvider) {
    return new ChatRepository_Factory(dataSourceImplProvider);
  }
}
