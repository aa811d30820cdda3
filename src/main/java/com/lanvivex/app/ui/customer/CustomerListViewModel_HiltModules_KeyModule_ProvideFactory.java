/*
 * Serves the key-set Boolean for CustomerListViewModel as a Factory. get and provide both delegate
 * to KeyModule.provide, so the value is always true.
 */
package com.lanvivex.app.ui.customer;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CustomerListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CustomerListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns one shared instance; the factory holds no fields, so every caller can use the same
    // object.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CustomerListViewModel_HiltModules.KeyModule.provide();
  }

  // Class initialization of this holder builds INSTANCE only when create first touches it.
  private static final class InstanceHolder {
    static final CustomerListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CustomerListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
