/*
 * Assigns an InterestPresenterImpl and a UsersManager to an existing InterestFragment, pulling
 * each from its provider when injectMembers is called. The fragment's fields must be visible
 * within this package for the direct assignments to compile.
 */
package com.zalletor.datingapps.fragments;

import com.zalletor.datingapps.model.session.UsersManager;
import com.zalletor.datingapps.presenters.InterestPresenterImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InterestFragment_MembersInjector implements MembersInjector<InterestFragment> {
  private final Provider<InterestPresenterImpl> interestPresenterProvider;

  private final Provider<UsersManager> usersManagerProvider;

  public InterestFragment_MembersInjector(
      Provider<InterestPresenterImpl> interestPresenterProvider,
      Provider<UsersManager> usersManagerProvider) {
    this.interestPresenterProvider = interestPresenterProvider;
    this.usersManagerProvider = usersManagerProvider;
  }

  public static MembersInjector<InterestFragment> create(
      Provider<InterestPresenterImpl> interestPresenterProvider,
      Provider<UsersManager> usersManagerProvider) {
    return new InterestFragment_MembersInjector(interestPresenterProvider, usersManagerProvider);
  }

  @Override
  public void injectMembers(InterestFragment instance) {
    // The presenter is set before the users manager; an exception from the users-manager provider
    // leaves the presenter already assigned.
    injectInterestPresenter(instance, interestPresenterProvider.get());
    injectUsersManager(instance, usersManagerProvider.get());
  }

  /**
   * Sets just one field from a value the caller supplies, without touching any provider.
   */
  public static void injectInterestPresenter(InterestFragment instance,
      InterestPresenterImpl interestPresenter) {
    instance.interestPresenter = interestPresenter;
  }

  public static void injectUsersManager(InterestFragment instance, UsersManager usersManager) {
    instance.usersManager = usersManager;
  }
}
