/*
 * Builds HomeViewModel instances for dependency injection. create stores five providers (sync and
 * auth repositories, the pending-reading and customer DAOs, and the token store), and each get
 * call pulls a value from every provider and passes them to newInstance in constructor order. No
 * result is cached, so whether the dependencies are shared between view models depends on the
 * providers' scopes.
 */
package com.lanvivex.app.ui.home;

import com.lanvivex.app.data.local.TokenStore;
import com.lanvivex.app.data.local.dao.CustomerDao;
import com.lanvivex.app.data.local.dao.PendingReadingDao;
import com.lanvivex.app.data.repository.AuthRepository;
import com.lanvivex.app.data.repository.SyncRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  private final Provider<SyncRepository> syncRepositoryProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<PendingReadingDao> pendingReadingDaoProvider;

  private final Provider<CustomerDao> customerDaoProvider;

  private final Provider<TokenStore> tokenStoreProvider;

  private HomeViewModel_Factory(Provider<SyncRepository> syncRepositoryProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<PendingReadingDao> pendingReadingDaoProvider,
      Provider<CustomerDao> customerDaoProvider, Provider<TokenStore> tokenStoreProvider) {
    this.syncRepositoryProvider = syncRepositoryProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.pendingReadingDaoProvider = pendingReadingDaoProvider;
    this.customerDaoProvider = customerDaoProvider;
    this.tokenStoreProvider = tokenStoreProvider;
  }

  @Override
  public HomeViewModel get() {
    // Each call queries all five providers and builds a new view model; the argument order must
    // match newInstance's parameter list.
    return newInstance(syncRepositoryProvider.get(), authRepositoryProvider.get(), pendingReadingDaoProvider.get(), customerDaoProvider.get(), tokenStoreProvider.get());
  }

  // The constructor is private, so this is the way to obtain a factory. It only records the
  // providers, so no dependency is created until get is called.
  public static HomeViewModel_Factory create(Provider<SyncRepository> syncRepositoryProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<PendingReadingDao> pendingReadingDaoProvider,
      Provider<CustomerDao> customerDaoProvider, Provider<TokenStore> tokenStoreProvider) {
    return new HomeViewModel_Factory(syncRepositoryProvider, authRepositoryProvider, pendingReadingDaoProvider, customerDaoProvider, tokenStoreProvider);
  }

  // Builds the view model from dependencies the caller already holds. get delegates here, so both
  // paths use the same constructor call.
  public static HomeViewModel newInstance(SyncRepository syncRepository,
      AuthRepository authRepository, PendingReadingDao pendingReadingDao,
      CustomerDao customerDao, TokenStore tokenStore) {
    return new HomeViewModel(syncRepository, authRepository, pendingReadingDao, customerDao, tokenStore);
  }
}
