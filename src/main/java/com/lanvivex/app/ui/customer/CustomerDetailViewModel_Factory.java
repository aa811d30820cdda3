/*
 * Builds CustomerDetailViewModel instances for dependency injection: create stores four providers,
 * and each get call asks every provider for a value and hands them to newInstance in constructor
 * order. Nothing is cached here, so whether repeated get calls share the repositories, token store
 * or saved state depends on how the supplied providers are scoped.
 */
package com.lanvivex.app.ui.customer;

import androidx.lifecycle.SavedStateHandle;

import com.lanvivex.app.data.local.TokenStore;
import com.lanvivex.app.data.repository.CustomerRepository;
import com.lanvivex.app.data.repository.ReadingRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CustomerDetailViewModel_Factory implements Factory<CustomerDetailViewModel> {
  private final Provider<CustomerRepository> customerRepositoryProvider;

  private final Provider<ReadingRepository> readingRepositoryProvider;

  private final Provider<TokenStore> tokenStoreProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private CustomerDetailViewModel_Factory(
      Provider<CustomerRepository> customerRepositoryProvider,
      Provider<ReadingRepository> readingRepositoryProvider,
      Provider<TokenStore> tokenStoreProvider, Provider<SavedStateHandle> savedStateHandleProvider) {
    this.customerRepositoryProvider = customerRepositoryProvider;
    this.readingRepositoryProvider = readingRepositoryProvider;
    this.tokenStoreProvider = tokenStoreProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public CustomerDetailViewModel get() {
    // Every provider is called on each get, so a fresh view model is built each time; the argument
    // order must match newInstance's parameter list.
    return newInstance(customerRepositoryProvider.get(), readingRepositoryProvider.get(), tokenStoreProvider.get(), savedStateHandleProvider.get());
  }

  // The constructor is private, so this is the only way to obtain a factory. It only keeps the
  // providers and calls none of them, so no dependency is built until get runs.
  public static CustomerDetailViewModel_Factory create(
      Provider<CustomerRepository> customerRepositoryProvider,
      Provider<ReadingRepository> readingRepositoryProvider,
      Provider<TokenStore> tokenStoreProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new CustomerDetailViewModel_Factory(customerRepositoryProvider, readingRepositoryProvider, tokenStoreProvider, savedStateHandleProvider);
  }

  // Lets code that already holds all four dependencies build the view model without providers. get
  // also routes through here, so both paths share one constructor call.
  public static CustomerDetailViewModel newInstance(CustomerRepository customerRepository,
      ReadingRepository readingRepository, TokenStore tokenStore,
      SavedStateHandle savedStateHandle) {
    return new CustomerDetailViewModel(customerRepository, readingRepository, tokenStore, savedStateHandle);
  }
}
