/*
 * Dagger factory that yields CustomerDao by passing the LanvivexDatabase from its provider to
 * DatabaseModule. get() resolves the database again on each call. The static provideCustomerDao
 * lets a component call the module without a factory instance.
 */
package com.lanvivex.app.di;

import com.lanvivex.app.data.local.LanvivexDatabase;
import com.lanvivex.app.data.local.dao.CustomerDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DatabaseModule_ProvideCustomerDaoFactory implements Factory<CustomerDao> {
  private final Provider<LanvivexDatabase> dbProvider;

  private DatabaseModule_ProvideCustomerDaoFactory(Provider<LanvivexDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public CustomerDao get() {
    return provideCustomerDao(dbProvider.get());
  }

  public static DatabaseModule_ProvideCustomerDaoFactory create(Provider<LanvivexDatabase> dbProvider) {
    return new DatabaseModule_ProvideCustomerDaoFactory(dbProvider);
  }

  public static CustomerDao provideCustomerDao(LanvivexDatabase db) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideCustomerDao(db));
  }
}
