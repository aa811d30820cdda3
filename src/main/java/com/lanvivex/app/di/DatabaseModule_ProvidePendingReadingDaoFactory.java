/*
 * Supplies the PendingReadingDao by resolving the LanvivexDatabase provider and asking the
 * DatabaseModule singleton for its DAO. get and the static providePendingReadingDao share that
 * path.
 */
package com.lanvivex.app.di;

import com.lanvivex.app.data.local.LanvivexDatabase;
import com.lanvivex.app.data.local.dao.PendingReadingDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DatabaseModule_ProvidePendingReadingDaoFactory implements Factory<PendingReadingDao> {
  private final Provider<LanvivexDatabase> dbProvider;

  private DatabaseModule_ProvidePendingReadingDaoFactory(Provider<LanvivexDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public PendingReadingDao get() {
    return providePendingReadingDao(dbProvider.get());
  }

  public static DatabaseModule_ProvidePendingReadingDaoFactory create(
      Provider<LanvivexDatabase> dbProvider) {
    return new DatabaseModule_ProvidePendingReadingDaoFactory(dbProvider);
  }

  public static PendingReadingDao providePendingReadingDao(LanvivexDatabase db) {
    // checkNotNullFromProvides throws if the module method returns null, so a missing DAO fails
    // here rather than later at its first use.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.providePendingReadingDao(db));
  }
}
