/*
 * Builds a ChatPresenterImpl from nine providers, one for each chat use case the presenter needs.
 * The constructor or the static create method stores the providers. Each later call to get asks
 * every provider for a value and passes the values to the presenter constructor in a fixed order.
 * Nothing is shared between calls except the stored providers. No argument is checked for null, so
 * a missing provider only fails once get runs.
 */
package com.zalletor.datingapps.presenters.chat;

import com.zalletor.datingapps.interactors.ChatBlockContact;
import com.zalletor.datingapps.interactors.ChatCheckBlockContact;
import com.zalletor.datingapps.interactors.DeleteMessages;
import com.zalletor.datingapps.interactors.GetConversationMessages;
import com.zalletor.datingapps.interactors.GetUserById;
import com.zalletor.datingapps.interactors.MarkMessageRead;
import com.zalletor.datingapps.interactors.SendMessage;
import com.zalletor.datingapps.interactors.SendPushNotification;
import com.zalletor.datingapps.interactors.UploadChatFile;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChatPresenterImpl_Factory implements Factory<ChatPresenterImpl> {
  /**
   * All nine provider fields are final and are only read inside get, so the set of dependencies
   * cannot change after construction.
   */
  private final Provider<GetConversationMessages> getConversationMessagesProvider;

  private final Provider<SendMessage> sendMessageProvider;

  private final Provider<UploadChatFile> uploadChatFileProvider;

  private final Provider<MarkMessageRead> markMessageReadProvider;

  private final Provider<DeleteMessages> deleteMessagesProvider;

  private final Provider<GetUserById> getUserByIdProvider;

  private final Provider<SendPushNotification> sendPushNotificationProvider;

  private final Provider<ChatCheckBlockContact> checkBlockContactProvider;

  private final Provider<ChatBlockContact> blockContactProvider;

  public ChatPresenterImpl_Factory(
      Provider<GetConversationMessages> getConversationMessagesProvider,
      Provider<SendMessage> sendMessageProvider, Provider<UploadChatFile> uploadChatFileProvider,
      Provider<MarkMessageRead> markMessageReadProvider,
      Provider<DeleteMessages> deleteMessagesProvider, Provider<GetUserById> getUserByIdProvider,
      Provider<SendPushNotification> sendPushNotificationProvider,
      Provider<ChatCheckBlockContact> checkBlockContactProvider,
      Provider<ChatBlockContact> blockContactProvider) {
    // The providers are stored as given, with no null check, so a null argument surfaces as a
    // NullPointerException on the first get and not here.
    this.getConversationMessagesProvider = getConversationMessagesProvider;
    this.sendMessageProvider = sendMessageProvider;
    this.uploadChatFileProvider = uploadChatFileProvider;
    this.markMessageReadProvider = markMessageReadProvider;
    this.deleteMessagesProvider = deleteMessagesProvider;
    this.getUserByIdProvider = getUserByIdProvider;
    this.sendPushNotificationProvider = sendPushNotificationProvider;
    this.checkBlockContactProvider = checkBlockContactProvider;
    this.blockContactProvider = blockContactProvider;
  }

  @Override
  public ChatPresenterImpl get() {
    // Java evaluates these arguments left to right, so the providers are asked in the same order
    // as the presenter's constructor parameters. Each argument has a distinct type, so putting two
    // of them in the wrong order fails to compile rather than silently swapping dependencies. The
    // providers are consulted again on every get call.
    return new ChatPresenterImpl(getConversationMessagesProvider.get(), sendMessageProvider.get(), uploadChatFileProvider.get(), markMessageReadProvider.get(), deleteMessagesProvider.get(), getUserByIdProvider.get(), sendPushNotificationProvider.get(), checkBlockContactProvider.get(), blockContactProvider.get());
  }

  /**
   * Forwards all nine providers unchanged to the constructor and returns a new, independent
   * factory on every call; no value is fetched until get runs.
   */
  public static ChatPresenterImpl_Factory create(
      Provider<GetConversationMessages> getConversationMessagesProvider,
      Provider<SendMessage> sendMessageProvider, Provider<UploadChatFile> uploadChatFileProvider,
      Provider<MarkMessageRead> markMessageReadProvider,
      Provider<DeleteMessages> deleteMessagesProvider, Provider<GetUserById> getUserByIdProvider,
      Provider<SendPushNotification> sendPushNotificationProvider,
      Provider<ChatCheckBlockContact> checkBlockContactProvider,
      Provider<ChatBlockContact> blockContactProvider) {
    return new ChatPresenterImpl_Factory(getConversationMessagesProvider, sendMessageProvider, uploadChatFileProvider, markMessageReadProvider, deleteMessagesProvider, getUserByIdProvider, sendPushNotificationProvider, checkBlockContactProvider, blockContactProvider);
  }
}
