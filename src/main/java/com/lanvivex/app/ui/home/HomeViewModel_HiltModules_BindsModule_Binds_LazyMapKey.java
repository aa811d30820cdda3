/*
 * Supplies the class-name string that keys the lazy BindsModule map entry for HomeViewModel.
 */
package com.lanvivex.app.ui.home;

public final class HomeViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static HomeViewModel keepFieldType;

  public static String lazyClassKeyName = "com.lanvivex.app.ui.home.HomeViewModel";
}
