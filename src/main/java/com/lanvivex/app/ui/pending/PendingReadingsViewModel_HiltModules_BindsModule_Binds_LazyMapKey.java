/*
 * Holds the class name string used as the lazy map key for BindsModule's PendingReadingsViewModel
 * entry. The string must name that class exactly for the key to match.
 */
package com.lanvivex.app.ui.pending;

public final class PendingReadingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public PendingReadingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey() {
  }

  public static String lazyClassKeyName;

  static {
    lazyClassKeyName = "com.lanvivex.app.ui.pending.PendingReadingsViewModel" ;
  }

  static PendingReadingsViewModel keepFieldType;
}
