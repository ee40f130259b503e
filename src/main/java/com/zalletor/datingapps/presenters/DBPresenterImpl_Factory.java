/*
 * Builds DBPresenterImpl objects on demand from a stored DBMessageDao provider. create() and the
 * constructor only store that provider, and each get() pulls a DAO from it and wraps it in a new
 * presenter.
 */
package com.zalletor.datingapps.presenters;

import com.zalletor.datingapps.db.DBMessageDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DBPresenterImpl_Factory implements Factory<DBPresenterImpl> {
  private final Provider<DBMessageDao> messageDaoProvider;

  public DBPresenterImpl_Factory(Provider<DBMessageDao> messageDaoProvider) {
    this.messageDaoProvider = messageDaoProvider;
  }

  @Override
  public DBPresenterImpl get() {
    return new DBPresenterImpl(messageDaoProvider.get());
  }

  public static DBPresenterImpl_Factory create(Provider<DBMessageDao> messageDaoProvider) {
    return new DBPresenterImpl_Factory(messageDaoProvider);
  }
}
