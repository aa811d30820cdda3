/*
 * Creates PendingReadingsViewModel from a single PendingReadingDao provider. create() stores the
 * provider, and each get() fetches the DAO and builds a fresh ViewModel through newInstance.
 */
package com.lanvivex.app.ui.pending;

import com.lanvivex.app.data.local.dao.PendingReadingDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PendingReadingsViewModel_Factory implements Factory<PendingReadingsViewModel> {
  private final Provider<PendingReadingDao> pendingReadingDaoProvider;

  private PendingReadingsViewModel_Factory(Provider<PendingReadingDao> pendingReadingDaoProvider) {
    this.pendingReadingDaoProvider = pendingReadingDaoProvider;
  }

  @Override
  public PendingReadingsViewModel get() {
    // The DAO is looked up on each call rather than when the factory is built, so the factory can
    // be created before the DAO is resolved.
    return newInstance(pendingReadingDaoProvider.get());
  }

  public static PendingReadingsViewModel_Factory create(
      Provider<PendingReadingDao> pendingReadingDaoProvider) {
    return new PendingReadingsViewModel_Factory(pendingReadingDaoProvider);
  }

  public static PendingReadingsViewModel newInstance(PendingReadingDao pendingReadingDao) {
    return new PendingReadingsViewModel(pendingReadingDao);
  }
}
