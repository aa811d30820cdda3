/*
 * Creates ConfirmReadingViewModel instances from two repositories, a network monitor, a
 * LastReadingResultHolder and a SavedStateHandle. create captures one provider for each. get
 * resolves all five and hands the values to newInstance, which just calls the constructor. Every
 * get builds a new view model and asks the providers again, so each view model receives whatever
 * its providers return at that moment.
 */
package com.lanvivex.app.ui.confirm;

import androidx.lifecycle.SavedStateHandle;

import com.lanvivex.app.data.local.LastReadingResultHolder;
import com.lanvivex.app.data.local.NetworkMonitor;
import com.lanvivex.app.data.repository.CustomerRepository;
import com.lanvivex.app.data.repository.ReadingRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ConfirmReadingViewModel_Factory implements Factory<ConfirmReadingViewModel> {
  private final Provider<ReadingRepository> readingRepositoryProvider;

  private final Provider<CustomerRepository> customerRepositoryProvider;

  private final Provider<NetworkMonitor> networkMonitorProvider;

  private final Provider<LastReadingResultHolder> lastReadingResultHolderProvider;

  /**
   * The SavedStateHandle comes through a provider like the rest, so each view model receives the
   * handle that provider yields when get runs.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private ConfirmReadingViewModel_Factory(
      Provider<ReadingRepository> readingRepositoryProvider,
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
  public ConfirmReadingViewModel get() {
    // Arguments follow the constructor order: reading repository, customer repository, network
    // monitor, result holder, then saved state. A change to the constructor needs matching edits
    // here, in create and in newInstance.
    return newInstance(readingRepositoryProvider.get(), customerRepositoryProvider.get(), networkMonitorProvider.get(), lastReadingResultHolderProvider.get(), savedStateHandleProvider.get());
  }

  public static ConfirmReadingViewModel_Factory create(
      Provider<ReadingRepository> readingRepositoryProvider,
      Provider<CustomerRepository> customerRepositoryProvider,
      Provider<NetworkMonitor> networkMonitorProvider,
      Provider<LastReadingResultHolder> lastReadingResultHolderProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new ConfirmReadingViewModel_Factory(readingRepositoryProvider, customerRepositoryProvider, networkMonitorProvider, lastReadingResultHolderProvider, savedStateHandleProvider);
  }

  /**
   * Callers that already hold all five objects can use this to build the view model without going
   * through providers.
   */
  public static ConfirmReadingViewModel newInstance(ReadingRepository readingRepository,
      CustomerRepository customerRepository, NetworkMonitor networkMonitor,
      LastReadingResultHolder lastReadingResultHolder, SavedStateHandle savedStateHandle) {
    return new ConfirmReadingViewModel(readingRepository, customerRepository, networkMonitor, lastReadingResultHolder, savedStateHandle);
  }
}
