package com.zalletor.datingapps.teendating;

import com.zalletor.datingapps.model.session.UsersManager;
import com.zalletor.datingapps.presenters.DBPresenterImpl;
import com.zalletor.datingapps.presenters.chat.ChatPresenterImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Populates three fields of an existing ChatActivity: presenter, which holds a DBPresenterImpl,
 * then chatPresenter, then usersManager. injectMembers pulls one value from each stored provider
 * in that order and assigns each through its static helper. The fields keep their defaults until
 * injectMembers runs, and a null instance fails with a NullPointerException at the first
 * assignment.
 */
public final class ChatActivity_MembersInjector implements MembersInjector<ChatActivity> {
  private final Provider<DBPresenterImpl> presenterProvider;

  private final Provider<ChatPresenterImpl> chatPresenterProvider;

  private final Provider<UsersManager> usersManagerProvider;

  public ChatActivity_MembersInjector(Provider<DBPresenterImpl> presenterProvider,
      Provider<ChatPresenterImpl> chatPresenterProvider,
      Provider<UsersManager> usersManagerProvider) {
    this.presenterProvider = presenterProvider;
    this.chatPresenterProvider = chatPresenterProvider;
    this.usersManagerProvider = usersManagerProvider;
  }

  public static MembersInjector<ChatActivity> create(Provider<DBPresenterImpl> presenterProvider,
      Provider<ChatPresenterImpl> chatPresenterProvider,
      Provider<UsersManager> usersManagerProvider) {
    return new ChatActivity_MembersInjector(presenterProvider, chatPresenterProvider, usersManagerProvider);
  }

  @Override
  public void injectMembers(ChatActivity instance) {
    // Each provider is asked here at injection time, once per injectMembers call. Reordering these
    // lines changes the order in which the providers are invoked.
    injectPresenter(instance, presenterProvider.get());
    injectChatPresenter(instance, chatPresenterProvider.get());
    injectUsersManager(instance, usersManagerProvider.get());
  }

  /**
   * Each helper writes one field directly, so the activity's fields must be visible within this
   * package. Any helper can be called on its own to set or replace just that field.
   */
  public static void injectPresenter(ChatActivity instance, DBPresenterImpl presenter) {
    instance.presenter = presenter;
  }

  public static void injectChatPresenter(ChatActivity instance, ChatPresenterImpl chatPresenter) {
    instance.chatPresenter = chatPresenter;
  }

  public static void injectUsersManager(ChatActivity instance, UsersManager usersManager) {
    instance.usersManager = usersManager;
  }
}
