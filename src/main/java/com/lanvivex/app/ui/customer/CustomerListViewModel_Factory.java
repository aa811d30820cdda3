/*
 * Builds CustomerListViewModel instances for dependency injection. create stores providers for the
 * customer repository, the sync repository and the pending-reading DAO, and each get call pulls
 * one value from each and passes them to newInstance. No instance is kept, so any sharing of these
 * dependencies comes from the providers' own scopes.
 */
package com.lanvivex.app.ui.customer;

import com.lanvivex.app.data.local.dao.PendingReadingDao;
import com.lanvivex.app.data.repository.CustomerRepository;
import com.lanvivex.app.data.repository.SyncRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CustomerListViewModel_Factory implements Factory<CustomerListViewModel> {
  private final Provider<CustomerRepository> customerRepositoryProvider;

  private final Provider<SyncRepository> syncRepositoryProvider;

  private final Provider<PendingReadingDao> pendingReadingDaoProvider;

  private CustomerListViewModel_Factory(Provider<CustomerRepository> customerRepositoryProvider,
      Provider<SyncRepository> syncRepositoryProvider,
      Provider<PendingReadingDao> pendingReadingDaoProvider) {
    this.customerRepositoryProvider = customerRepositoryProvider;
    this.syncRepositoryProvider = syncRepositoryProvider;
    this.pendingReadingDaoProvider = pendingReadingDaoProvider;
  }

  @Override
  public CustomerListViewModel get() {
    // Asks each provider on every call, so each get yields a new view model; the order must match
    // newInstance's parameters.
    return newInstance(customerRepositoryProvider.get(), syncRepositoryProvider.get(), pendingReadingDaoProvider.get());
  }

  // Only stores the providers and calls none of them, so building dependencies waits until get.
  public static CustomerListViewModel_Factory create(
      Provider<CustomerRepository> customerRepositoryProvider,
      Provider<SyncRepository> syncRepositoryProvider,
      Provider<PendingReadingDao> pendingReadingDaoProvider) {
    return new CustomerListViewModel_Factory(customerRepositoryProvider, syncRepositoryProvider, pendingReadingDaoProvider);
  }

  // A direct path for callers that already hold the three dependencies; get uses it too, so
  // construction stays in one place.
  public static CustomerListViewModel newInstance(CustomerRepository customerRepository,
      SyncRepository syncRepository, PendingReadingDao pendingReadingDao) {
    return new CustomerListViewModel(customerRepository, syncRepository, pendingReadingDao);
  }
}
