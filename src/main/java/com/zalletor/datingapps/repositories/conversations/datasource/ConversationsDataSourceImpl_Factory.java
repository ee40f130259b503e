/*
 * Creates a ConversationsDataSourceImpl from a FirebaseDatabase and a DBMessageDao. Both providers
 * are stored at construction. Each get call asks the database provider first and the DAO provider
 * second, matching the data source's constructor.
 */
package com.zalletor.datingapps.repositories.conversations.datasource;

import com.google.firebase.database.FirebaseDatabase;
import com.zalletor.datingapps.db.DBMessageDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConversationsDataSourceImpl_Factory implements Factory<ConversationsDataSourceImpl> {
  private final Provider<FirebaseDatabase> firebaseDatabaseProvider;

  private final Provider<DBMessageDao> messageDaoProvider;

  public ConversationsDataSourceImpl_Factory(Provider<FirebaseDatabase> firebaseDatabaseProvider,
      Provider<DBMessageDao> messageDaoProvider) {
    this.firebaseDatabaseProvider = firebaseDatabaseProvider;
    this.messageDaoProvider = messageDaoProvider;
  }

  @Override
  public ConversationsDataSourceImpl get() {
    // Neither provider is null-checked, so a null one throws a NullPointerException here rather
    // than in the constructor.
    return new ConversationsDataSourceImpl(firebaseDatabaseProvider.get(), messageDaoProvider.get());
  }

  public static ConversationsDataSourceImpl_Factory create(
      Provider<FirebaseDatabase> firebaseDatabaseProvider,
      Provider<DBMessageDao> messageDaoProvider) {
    return new ConversationsDataSourceImpl_Factory(firebaseDatabaseProvider, messageDaoProvider);
  }
}
