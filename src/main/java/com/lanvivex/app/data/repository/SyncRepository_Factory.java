/*
 * Assembles a SyncRepository from six dependencies: the API, both DAOs, a token store, a network
 * monitor and an Android Context. Each dependency is held as a provider, set once by create. get
 * resolves all six and forwards them to newInstance, which only calls the constructor. Nothing is
 * cached here, so each get builds a new repository from whatever the providers return.
 */
package com.lanvivex.app.data.repository;

import android.content.Context;

import com.lanvivex.app.data.local.NetworkMonitor;
import com.lanvivex.app.data.local.TokenStore;
import com.lanvivex.app.data.local.dao.CustomerDao;
import com.lanvivex.app.data.local.dao.PendingReadingDao;
import com.lanvivex.app.data.remote.api.LanvivexApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SyncRepository_Factory implements Factory<SyncRepository> {
  private final Provider<LanvivexApi> apiProvider;

  private final Provider<CustomerDao> customerDaoProvider;

  private final Provider<PendingReadingDao> pendingReadingDaoProvider;

  private final Provider<TokenStore> tokenStoreProvider;

  private final Provider<NetworkMonitor> networkMonitorProvider;

  /**
   * The Context arrives through a provider like the other dependencies, so which Context it is
   * depends on the binding that supplies it.
   */
  private final Provider<Context> contextProvider;

  private SyncRepository_Factory(Provider<LanvivexApi> apiProvider,
      Provider<CustomerDao> customerDaoProvider, Provider<PendingReadingDao> pendingReadingDaoProvider,
      Provider<TokenStore> tokenStoreProvider, Provider<NetworkMonitor> networkMonitorProvider,
      Provider<Context> contextProvider) {
    this.apiProvider = apiProvider;
    this.customerDaoProvider = customerDaoProvider;
    this.pendingReadingDaoProvider = pendingReadingDaoProvider;
    this.tokenStoreProvider = tokenStoreProvider;
    this.networkMonitorProvider = networkMonitorProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public SyncRepository get() {
    // The argument order mirrors newInstance and the SyncRepository constructor. If a parameter is
    // added or reordered there, this call, create and the fields must all change together.
    return newInstance(apiProvider.get(), customerDaoProvider.get(), pendingReadingDaoProvider.get(), tokenStoreProvider.get(), networkMonitorProvider.get(), contextProvider.get());
  }

  public static SyncRepository_Factory create(Provider<LanvivexApi> apiProvider,
      Provider<CustomerDao> customerDaoProvider,
      Provider<PendingReadingDao> pendingReadingDaoProvider, Provider<TokenStore> tokenStoreProvider,
      Provider<NetworkMonitor> networkMonitorProvider, Provider<Context> contextProvider) {
    return new SyncRepository_Factory(apiProvider, customerDaoProvider, pendingReadingDaoProvider, tokenStoreProvider, networkMonitorProvider, contextProvider);
  }

  public static SyncRepository newInstance(LanvivexApi api, CustomerDao customerDao,
      PendingReadingDao pendingReadingDao, TokenStore tokenStore, NetworkMonitor networkMonitor,
      Context context) {
    return new SyncRepository(api, customerDao, pendingReadingDao, tokenStore, networkMonitor, context);
  }
}
