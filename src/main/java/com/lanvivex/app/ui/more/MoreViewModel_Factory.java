/*
 * Creates MoreViewModel for dependency injection from four providers. create() only stores them.
 * Each get() fetches one value from every provider in constructor order and hands them to
 * newInstance. No instance is cached, so every get() builds a new ViewModel.
 */
package com.lanvivex.app.ui.more;

import com.lanvivex.app.data.local.NetworkMonitor;
import com.lanvivex.app.data.local.TokenStore;
import com.lanvivex.app.data.repository.AuthRepository;
import com.lanvivex.app.data.repository.SyncRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MoreViewModel_Factory implements Factory<MoreViewModel> {
  private final Provider<TokenStore> tokenStoreProvider;

  private final Provider<SyncRepository> syncRepositoryProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<NetworkMonitor> networkMonitorProvider;

  private MoreViewModel_Factory(Provider<TokenStore> tokenStoreProvider,
      Provider<SyncRepository> syncRepositoryProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<NetworkMonitor> networkMonitorProvider) {
    this.tokenStoreProvider = tokenStoreProvider;
    this.syncRepositoryProvider = syncRepositoryProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.networkMonitorProvider = networkMonitorProvider;
  }

  @Override
  public MoreViewModel get() {
    // Each call resolves all four providers again, so dependency lookups happen once per ViewModel
    // built rather than once per factory.
    return newInstance(tokenStoreProvider.get(), syncRepositoryProvider.get(), authRepositoryProvider.get(), networkMonitorProvider.get());
  }

  public static MoreViewModel_Factory create(Provider<TokenStore> tokenStoreProvider,
      Provider<SyncRepository> syncRepositoryProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<NetworkMonitor> networkMonitorProvider) {
    return new MoreViewModel_Factory(tokenStoreProvider, syncRepositoryProvider, authRepositoryProvider, networkMonitorProvider);
  }

  public static MoreViewModel newInstance(TokenStore tokenStore, SyncRepository syncRepository,
      AuthRepository authRepository, NetworkMonitor networkMonitor) {
    // Parameter order mirrors the MoreViewModel constructor, and each of the four parameter types
    // is distinct.
    return new MoreViewModel(tokenStore, syncRepository, authRepository, networkMonitor);
  }
}
