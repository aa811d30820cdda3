/*
 * Supplies the class-name string that keys the lazy KeyModule set entry for CustomerListViewModel.
 */
package com.lanvivex.app.ui.customer;

public final class CustomerListViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static CustomerListViewModel keepFieldType;

  public static String lazyClassKeyName = "com.lanvivex.app.ui.customer.CustomerListViewModel";
}
