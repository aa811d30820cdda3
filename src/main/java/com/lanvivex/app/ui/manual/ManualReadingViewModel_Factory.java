/*
 * Builds ManualReadingViewModel for dependency injection. create() only stores five providers.
 * Each get() pulls one value from every provider and passes them to newInstance, which calls the
 * constructor. Nothing is cached, so every get() yields a new ViewModel; whether the dependencies
 * themselves are shared depends on how their providers are scoped. newInstance can also be called
 * directly when the caller already holds all five dependencies.
 */
package com.lanvivex.app.ui.manual;

import androidx.lifecycle.SavedStateHandle;

import com.lanvivex.app.data.local.LastReadingResultHolder;
import com.lanvivex.app.data.local.NetworkMonitor;
import com.lanvivex.app.data.repository.CustomerRepository;
import com.lanvivex.app.data.repository.ReadingRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ManualReadingViewModel_Factory implements Factory<ManualReadingViewModel> {
  private final Provider<ReadingRepository> readingRepositoryProvider;

  private final Provider<CustomerRepository> customerRepositoryProvider;

  private final Provider<NetworkMonitor> networkMonitorProvider;

  private final Provider<LastReadingResultHolder> lastReadingResultHolderProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private ManualReadingViewModel_Factory(Provider<ReadingRepository> readingRepositoryProvider,
      Provider<CustomerRepository> customerRepositoryProvider,
      Provider<NetworkMonitor> networkMonitorProvider,
      Provider<LastReadingResultHolder> lastReadingResultHolderProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.readingRepositoryProvider = readingRepositoryProvider;
    this.customerRepositoryProvider = customerRepositoryProvider;
    this.networkMonitorProvider = networkMonitorProvider;
    this.lastReadingResultHolderProvider = lastReadingResultHolderProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public ManualReadingViewModel get() {
    // All five providers are read again on every call, in constructor-argument order. If any
    // provider throws, that get() fails and no ViewModel is built.
    return newInstance(readingRepositoryProvider.get(), customerRepositoryProvider.get(), networkMonitorProvider.get(), lastReadingResultHolderProvider.get(), savedStateHandleProvider.get());
  }

  public static ManualReadingViewModel_Factory create(
      Provider<ReadingRepository> readingRepositoryProvider,
      Provider<CustomerRepository> customerRepositoryProvider,
      Provider<NetworkMonitor> networkMonitorProvider,
      Provider<LastReadingResultHolder> lastReadingResultHolderProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    // Stores the providers without calling them, so no dependency is resolved until get().
    return new ManualReadingViewModel_Factory(readingRepositoryProvider, customerRepositoryProvider, networkMonitorProvider, lastReadingResultHolderProvider, savedStateHandleProvider);
  }

  public static ManualReadingViewModel newInstance(ReadingRepository readingRepository,
      CustomerRepository customerRepository, NetworkMonitor networkMonitor,
      LastReadingResultHolder lastReadingResultHolder, SavedStateHandle savedStateHandle) {
    // Arguments are passed in the same order as the ManualReadingViewModel constructor parameters,
    // so reordering either side breaks the call.
    return new ManualReadingViewModel(readingRepository, customerRepository, networkMonitor, lastReadingResultHolder, savedStateHandle);
  }
}
