/*
 * Builds a CustomerRepository from an API client and a customer DAO. create stores the two
 * providers once. Each get call pulls a value from both providers and hands them to newInstance,
 * which calls the constructor directly.
 */
package com.lanvivex.app.data.repository;

import com.lanvivex.app.data.local.dao.CustomerDao;
import com.lanvivex.app.data.remote.api.LanvivexApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CustomerRepository_Factory implements Factory<CustomerRepository> {
  private final Provider<LanvivexApi> apiProvider;

  private final Provider<CustomerDao> customerDaoProvider;

  private CustomerRepository_Factory(Provider<LanvivexApi> apiProvider,
      Provider<CustomerDao> customerDaoProvider) {
    this.apiProvider = apiProvider;
    this.customerDaoProvider = customerDaoProvider;
  }

  @Override
  public CustomerRepository get() {
    // The providers are asked in constructor-argument order. newInstance always uses new, so any
    // single-instance behaviour must come from whatever wraps this factory.
    return newInstance(apiProvider.get(), customerDaoProvider.get());
  }

  public static CustomerRepository_Factory create(Provider<LanvivexApi> apiProvider,
      Provider<CustomerDao> customerDaoProvider) {
    return new CustomerRepository_Factory(apiProvider, customerDaoProvider);
  }

  public static CustomerRepository newInstance(LanvivexApi api, CustomerDao customerDao) {
    return new CustomerRepository(api, customerDao);
  }
}
