/*
 * Builds a ReadingRepository from four dependencies: the remote API, the pending-reading DAO, the
 * customer DAO and a network monitor. create stores one provider per dependency. get resolves each
 * provider in turn and passes the results to newInstance. newInstance is the one place that calls
 * the constructor, so callers that already hold real objects can skip the providers.
 */
package com.lanvivex.app.data.repository;

import com.lanvivex.app.data.local.NetworkMonitor;
import com.lanvivex.app.data.local.dao.CustomerDao;
import com.lanvivex.app.data.local.dao.PendingReadingDao;
import com.lanvivex.app.data.remote.api.LanvivexApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ReadingRepository_Factory implements Factory<ReadingRepository> {
  private final Provider<LanvivexApi> apiProvider;

  private final Provider<PendingReadingDao> pendingReadingDaoProvider;

  private final Provider<CustomerDao> customerDaoProvider;

  private final Provider<NetworkMonitor> networkMonitorProvider;

  private ReadingRepository_Factory(Provider<LanvivexApi> apiProvider,
      Provider<PendingReadingDao> pendingReadingDaoProvider,
      Provider<CustomerDao> customerDaoProvider,
      Provider<NetworkMonitor> networkMonitorProvider) {
    this.apiProvider = apiProvider;
    this.pendingReadingDaoProvider = pendingReadingDaoProvider;
    this.customerDaoProvider = customerDaoProvider;
    this.networkMonitorProvider = networkMonitorProvider;
  }

  @Override
  public ReadingRepository get() {
    // Providers are resolved left to right in the constructor's parameter order. Swapping the two
    // DAO providers would not compile because their types differ, but this order must still track
    // the constructor if the constructor changes.
    return newInstance(apiProvider.get(), pendingReadingDaoProvider.get(), customerDaoProvider.get(), networkMonitorProvider.get());
  }

  public static ReadingRepository_Factory create(Provider<LanvivexApi> apiProvider,
      Provider<PendingReadingDao> pendingReadingDaoProvider,
      Provider<CustomerDao> customerDaoProvider,
      Provider<NetworkMonitor> networkMonitorProvider) {
    return new ReadingRepository_Factory(apiProvider, pendingReadingDaoProvider, customerDaoProvider, networkMonitorProvider);
  }

  public static ReadingRepository newInstance(LanvivexApi api, PendingReadingDao pendingReadingDao,
      CustomerDao customerDao, NetworkMonitor networkMonitor) {
    return new ReadingRepository(api, pendingReadingDao, customerDao, networkMonitor);
  }
}
