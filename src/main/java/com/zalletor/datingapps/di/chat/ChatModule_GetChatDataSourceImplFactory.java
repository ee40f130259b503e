/*
 * Supplies a ChatDataSourceImpl to Dagger by handing a FirebaseDatabase and a FirebaseAuth to
 * ChatModule.getChatDataSourceImpl. Both dependencies come from providers that are read on every
 * get call, and the module's result passes a not-null check before it is returned. The class holds
 * no cached instance, so repeated calls build through the module each time.
 */
package com.zalletor.datingapps.di.chat;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.zalletor.datingapps.repositories.chat.datasource.ChatDataSourceImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ChatModule_GetChatDataSourceImplFactory implements Factory<ChatDataSourceImpl> {
  private final ChatModule module;

  private final Provider<FirebaseDatabase> firebaseDatabaseProvider;

  private final Provider<FirebaseAuth> firebaseAuthProvider;

  public ChatModule_GetChatDataSourceImplFactory(ChatModule module,
      Provider<FirebaseDatabase> firebaseDatabaseProvider,
      Provider<FirebaseAuth> firebaseAuthProvider) {
    this.module = module;
    this.firebaseDatabaseProvider = firebaseDatabaseProvider;
    this.firebaseAuthProvider = firebaseAuthProvider;
  }

  @Override
  public ChatDataSourceImpl get() {
    // Java evaluates arguments left to right, so the database provider is read before the auth
    // provider on each call.
    return proxyGetChatDataSourceImpl(module, firebaseDatabaseProvider.get(), firebaseAuthProvider.get());
  }

  public static ChatModule_GetChatDataSourceImplFactory create(ChatModule module,
      Provider<FirebaseDatabase> firebaseDatabaseProvider,
      Provider<FirebaseAuth> firebaseAuthProvider) {
    return new ChatModule_GetChatDataSourceImplFactory(module, firebaseDatabaseProvider, firebaseAuthProvider);
  }

  // Shared by get and any caller holding the dependencies directly; a null return from the module
  // becomes an exception with the message below.
  public static ChatDataSourceImpl proxyGetChatDataSourceImpl(ChatModule instance,
      FirebaseDatabase firebaseDatabase, FirebaseAuth firebaseAuth) {
    return Preconditions.checkNotNull(instance.getChatDataSourceImpl(firebaseDatabase, firebaseAuth),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
