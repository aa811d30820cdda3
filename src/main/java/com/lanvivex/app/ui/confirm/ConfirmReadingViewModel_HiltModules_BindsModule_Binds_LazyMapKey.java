/*
 * Holds the class-name string used as the lazy map key for ConfirmReadingViewModel's ViewModel
 * binding.
 */
package com.lanvivex.app.ui.confirm;

public final class ConfirmReadingViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.lanvivex.app.ui.confirm.ConfirmReadingViewModel";

  static ConfirmReadingViewModel keepFieldType;
}
