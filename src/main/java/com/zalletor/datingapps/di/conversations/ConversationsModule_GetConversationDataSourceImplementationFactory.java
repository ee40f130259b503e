/*
 * Supplies a ConversationsDataSourceImpl by asking ConversationsModule to build one from a
 * FirebaseDatabase and a DBMessageDao, each taken from its own Provider. The instance method get
 * resolves both dependencies and then calls the module, while the static proxy method takes
 * instances that are already built and skips the providers. Both paths reject a null result with a
 * NullPointerException carrying the fixed message, so callers never receive null.
 * ConversationsModule_GetConversationRepositoryFactory takes the object built here as its input to
 * produce a ConversationsRepository.
 */
package com.zalletor.datingapps.di.conversations;

import com.google.firebase.database.FirebaseDatabase;
import com.zalletor.datingapps.db.DBMessageDao;
import com.zalletor.datingapps.repositories.conversations.datasource.ConversationsDataSourceImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConversationsModule_GetConversationDataSourceImplementationFactory implements Factory<ConversationsDataSourceImpl> {
  /**
   * The module whose method does the actual construction; it is held so that every get call reuses
   * the same module.
   */
  private final ConversationsModule module;

  private final Provider<FirebaseDatabase> firebaseDatabaseProvider;

  private final Provider<DBMessageDao> messageDaoProvider;

  public ConversationsModule_GetConversationDataSourceImplementationFactory(
      ConversationsModule module, Provider<FirebaseDatabase> firebaseDatabaseProvider,
      Provider<DBMessageDao> messageDaoProvider) {
    this.module = module;
    this.firebaseDatabaseProvider = firebaseDatabaseProvider;
    this.messageDaoProvider = messageDaoProvider;
  }

  @Override
  public ConversationsDataSourceImpl get() {
    // Java evaluates arguments left to right, so the database provider is asked before the DAO
    // provider. The module method runs again on each get, and this class stores no result.
    return Preconditions.checkNotNull(module.getConversationDataSourceImplementation(firebaseDatabaseProvider.get(), messageDaoProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ConversationsModule_GetConversationDataSourceImplementationFactory create(
      ConversationsModule module, Provider<FirebaseDatabase> firebaseDatabaseProvider,
      Provider<DBMessageDao> messageDaoProvider) {
    return new ConversationsModule_GetConversationDataSourceImplementationFactory(module, firebaseDatabaseProvider, messageDaoProvider);
  }

  public static ConversationsDataSourceImpl proxyGetConversationDataSourceImplementation(
      ConversationsModule instance, FirebaseDatabase firebaseDatabase, DBMessageDao messageDao) {
    return Preconditions.checkNotNull(instance.getConversationDataSourceImplementation(firebaseDatabase, messageDao), "Cannot return null from a non-@Nullable @Provides method");
  }
}
