/*
 * Holds the class name string used as the lazy map key for BindsModule's ManualReadingViewModel
 * entry. The string must name that class exactly for the key to match.
 */
package com.lanvivex.app.ui.manual;

public final class ManualReadingViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public ManualReadingViewModel_HiltModules_BindsModule_Binds_LazyMapKey() {
  }

  public static String lazyClassKeyName;

  static {
    lazyClassKeyName = "com.lanvivex.app.ui.manual.ManualReadingViewModel" ;
  }

  static ManualReadingViewModel keepFieldType;
}
