/*
 * Supplies the class-name string that keys the lazy BindsModule map entry for
 * CustomerDetailViewModel.
 */
package com.lanvivex.app.ui.customer;

public final class CustomerDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static CustomerDetailViewModel keepFieldType;

  public static String lazyClassKeyName = "com.lanvivex.app.ui.customer.CustomerDetailViewModel";
}
