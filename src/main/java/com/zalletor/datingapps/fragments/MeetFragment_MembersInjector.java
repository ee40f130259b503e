/*
 * Gives a MeetFragment its UsersManager by reading the single provider and assigning the result to
 * the fragment's usersManager field.
 */
package com.zalletor.datingapps.fragments;

import com.zalletor.datingapps.model.session.UsersManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MeetFragment_MembersInjector implements MembersInjector<MeetFragment> {
  private final Provider<UsersManager> usersManagerProvider;

  public MeetFragment_MembersInjector(Provider<UsersManager> usersManagerProvider) {
    this.usersManagerProvider = usersManagerProvider;
  }

  public static MembersInjector<MeetFragment> create(
      Provider<UsersManager> usersManagerProvider) {
    return new MeetFragment_MembersInjector(usersManagerProvider);
  }

  @Override
  public void injectMembers(MeetFragment instance) {
    // The provider is read on every injectMembers call, so injecting a fragment again overwrites
    // the field with whatever the provider returns then.
    injectUsersManager(instance, usersManagerProvider.get());
  }

  public static void injectUsersManager(MeetFragment instance, UsersManager usersManager) {
    instance.usersManager = usersManager;
  }
}
