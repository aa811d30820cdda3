/*
 * Builds ConsumptionResultViewModel instances for Dagger by keeping one provider per constructor
 * dependency and asking each provider for a value on every get call. The static create method
 * wraps four providers into a factory. The static newInstance method takes dependencies that are
 * already resolved and calls the constructor directly. get resolves the providers in constructor
 * order and hands the values to newInstance, so both paths build the view model the same way.
 */
package com.lanvivex.app.ui.result;

import androidx.lifecycle.SavedStateHandle;

import com.lanvivex.app.data.local.LastReadingResultHolder;
import com.lanvivex.app.data.local.TokenStore;
import com.lanvivex.app.data.local.dao.CustomerDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ConsumptionResultViewModel_Factory implements Factory<ConsumptionResultViewModel> {
  private final Provider<TokenStore> tokenStoreProvider;

  private final Provider<CustomerDao> customerDaoProvider;

  private final Provider<LastReadingResultHolder> lastReadingResultHolderProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  /**
   * Private, so instances come only from create.
   */
  private ConsumptionResultViewModel_Factory(Provider<TokenStore> tokenStoreProvider,
      Provider<CustomerDao> customerDaoProvider,
      Provider<LastReadingResultHolder> lastReadingResultHolderProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.tokenStoreProvider = tokenStoreProvider;
    this.customerDaoProvider = customerDaoProvider;
    this.lastReadingResultHolderProvider = lastReadingResultHolderProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public ConsumptionResultViewModel get() {
    // All four providers are asked again on every call, so each get builds a new view model;
    // whether the dependencies themselves are shared depends on how their providers are scoped.
    return newInstance(tokenStoreProvider.get(), customerDaoProvider.get(), lastReadingResultHolderProvider.get(), savedStateHandleProvider.get());
  }

  public static ConsumptionResultViewModel_Factory create(Provider<TokenStore> tokenStoreProvider,
      Provider<CustomerDao> customerDaoProvider,
      Provider<LastReadingResultHolder> lastReadingResultHolderProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new ConsumptionResultViewModel_Factory(tokenStoreProvider, customerDaoProvider, lastReadingResultHolderProvider, savedStateHandleProvider);
  }

  /**
   * Lets callers that already hold the four dependencies skip the providers entirely.
   */
  public static ConsumptionResultViewModel newInstance(TokenStore tokenStore,
      CustomerDao customerDao, LastReadingResultHolder lastReadingResultHolder,
      SavedStateHandle savedStateHandle) {
    return new ConsumptionResultViewModel(tokenStore, customerDao, lastReadingResultHolder, savedStateHandle);
  }
}
