/*
 * Builds a ConversationsPresenterImpl from five providers stored once at construction. Every get
 * call pulls one value from each provider and passes them to the presenter constructor in
 * declaration order. Nothing else is kept between calls.
 */
package com.zalletor.datingapps.presenters.conversations;

import com.zalletor.datingapps.interactors.CheckAndCreateConversionChanel;
import com.zalletor.datingapps.interactors.DeleteConversation;
import com.zalletor.datingapps.interactors.GetContacts;
import com.zalletor.datingapps.interactors.GetConversations;
import com.zalletor.datingapps.interactors.GetUsersMatch;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConversationsPresenterImpl_Factory
    implements Factory<ConversationsPresenterImpl> {
  private final Provider<GetConversations> getConversationsProvider;

  private final Provider<DeleteConversation> deleteConversationProvider;

  private final Provider<GetUsersMatch> getUsersMatchProvider;

  private final Provider<GetContacts> getContactsProvider;

  private final Provider<CheckAndCreateConversionChanel> checkAndCreateConversionChanelProvider;

  public ConversationsPresenterImpl_Factory(
      Provider<GetConversations> getConversationsProvider,
      Provider<DeleteConversation> deleteConversationProvider,
      Provider<GetUsersMatch> getUsersMatchProvider, Provider<GetContacts> getContactsProvider,
      Provider<CheckAndCreateConversionChanel> checkAndCreateConversionChanelProvider) {
    // The providers are stored without null checks, so a null one fails only when get dereferences
    // it.
    this.getConversationsProvider = getConversationsProvider;
    this.deleteConversationProvider = deleteConversationProvider;
    this.getUsersMatchProvider = getUsersMatchProvider;
    this.getContactsProvider = getContactsProvider;
    this.checkAndCreateConversionChanelProvider = checkAndCreateConversionChanelProvider;
  }

  @Override
  public ConversationsPresenterImpl get() {
    // The arguments are evaluated left to right, so getConversationsProvider is asked first and
    // checkAndCreateConversionChanelProvider last. Because every argument has a distinct type,
    // putting them in the wrong order would not compile.
    return new ConversationsPresenterImpl(getConversationsProvider.get(), deleteConversationProvider.get(), getUsersMatchProvider.get(), getContactsProvider.get(), checkAndCreateConversionChanelProvider.get());
  }

  /**
   * Equivalent to calling the constructor directly; each call yields a separate factory holding
   * the same providers.
   */
  public static ConversationsPresenterImpl_Factory create(
      Provider<GetConversations> getConversationsProvider,
      Provider<DeleteConversation> deleteConversationProvider,
      Provider<GetUsersMatch> getUsersMatchProvider, Provider<GetContacts> getContactsProvider,
      Provider<CheckAndCreateConversionChanel> checkAndCreateConversionChanelProvider) {
    return new ConversationsPresenterImpl_Factory(getConversationsProvider, deleteConversationProvider, getUsersMatchProvider, getContactsProvider, checkAndCreateConversionChanelProvider);
  }
}
