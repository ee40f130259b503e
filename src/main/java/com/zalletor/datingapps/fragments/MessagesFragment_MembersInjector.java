/*
 * Injects a MessagesFragment with three dependencies, a ConversationsPresenterImpl, a UsersManager
 * and a DBPresenterImpl, under the same field names the contacts injector uses. create and the
 * constructor only record the providers; injectMembers later resolves them one by one and stores
 * each result through the matching static inject method, which assigns the fragment field
 * directly.
 */
package com.zalletor.datingapps.fragments;

import com.zalletor.datingapps.model.session.UsersManager;
import com.zalletor.datingapps.presenters.DBPresenterImpl;
import com.zalletor.datingapps.presenters.conversations.ConversationsPresenterImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessagesFragment_MembersInjector
    implements MembersInjector<MessagesFragment> {
  private final Provider<ConversationsPresenterImpl> conversationsPresenterProvider;

  private final Provider<UsersManager> usersManagerProvider;

  private final Provider<DBPresenterImpl> presenterProvider;

  public MessagesFragment_MembersInjector(
      Provider<ConversationsPresenterImpl> conversationsPresenterProvider,
      Provider<UsersManager> usersManagerProvider, Provider<DBPresenterImpl> presenterProvider) {
    this.conversationsPresenterProvider = conversationsPresenterProvider;
    this.usersManagerProvider = usersManagerProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MessagesFragment> create(
      Provider<ConversationsPresenterImpl> conversationsPresenterProvider,
      Provider<UsersManager> usersManagerProvider, Provider<DBPresenterImpl> presenterProvider) {
    return new MessagesFragment_MembersInjector(conversationsPresenterProvider, usersManagerProvider, presenterProvider);
  }

  @Override
  public void injectMembers(MessagesFragment instance) {
    // Order matters on failure: if a later provider throws, earlier fields are already written and
    // later ones keep their previous values.
    injectConversationsPresenter(instance, conversationsPresenterProvider.get());
    injectUsersManager(instance, usersManagerProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectConversationsPresenter(MessagesFragment instance,
      ConversationsPresenterImpl conversationsPresenter) {
    instance.conversationsPresenter = conversationsPresenter;
  }

  public static void injectUsersManager(MessagesFragment instance, UsersManager usersManager) {
    instance.usersManager = usersManager;
  }

  /**
   * Writes the DBPresenterImpl into the field called presenter; the conversations presenter has
   * its own field.
   */
  public static void injectPresenter(MessagesFragment instance, DBPresenterImpl presenter) {
    instance.presenter = presenter;
  }
}
