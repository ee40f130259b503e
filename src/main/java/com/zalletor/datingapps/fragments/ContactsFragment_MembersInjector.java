/*
 * Fills three fields of a ContactsFragment it is handed: a ConversationsPresenterImpl, a
 * UsersManager and a DBPresenterImpl, each taken from its own provider. injectMembers resolves the
 * providers in a fixed order, conversations presenter, users manager, then DB presenter, and
 * writes each value straight into the fragment's field. The static inject methods set a single
 * field with a value the caller already has, so one dependency can be assigned without touching
 * the others.
 */
package com.zalletor.datingapps.fragments;

import com.zalletor.datingapps.model.session.UsersManager;
import com.zalletor.datingapps.presenters.DBPresenterImpl;
import com.zalletor.datingapps.presenters.conversations.ConversationsPresenterImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContactsFragment_MembersInjector implements MembersInjector<ContactsFragment> {
  private final Provider<ConversationsPresenterImpl> conversationsPresenterProvider;

  private final Provider<UsersManager> usersManagerProvider;

  private final Provider<DBPresenterImpl> presenterProvider;

  public ContactsFragment_MembersInjector(
      Provider<ConversationsPresenterImpl> conversationsPresenterProvider,
      Provider<UsersManager> usersManagerProvider, Provider<DBPresenterImpl> presenterProvider) {
    this.conversationsPresenterProvider = conversationsPresenterProvider;
    this.usersManagerProvider = usersManagerProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ContactsFragment> create(
      Provider<ConversationsPresenterImpl> conversationsPresenterProvider,
      Provider<UsersManager> usersManagerProvider, Provider<DBPresenterImpl> presenterProvider) {
    return new ContactsFragment_MembersInjector(conversationsPresenterProvider, usersManagerProvider, presenterProvider);
  }

  @Override
  public void injectMembers(ContactsFragment instance) {
    // Each provider is queried right before its field is set, so if one throws, the fields after
    // it stay unset while earlier ones are already assigned.
    injectConversationsPresenter(instance, conversationsPresenterProvider.get());
    injectUsersManager(instance, usersManagerProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectConversationsPresenter(ContactsFragment instance,
      ConversationsPresenterImpl conversationsPresenter) {
    instance.conversationsPresenter = conversationsPresenter;
  }

  public static void injectUsersManager(ContactsFragment instance, UsersManager usersManager) {
    instance.usersManager = usersManager;
  }

  public static void injectPresenter(ContactsFragment instance, DBPresenterImpl presenter) {
    instance.presenter = presenter;
  }
}
