/*
 * Holds the class name string used as the lazy map key for BindsModule's MoreViewModel entry, next
 * to a field typed to that class.
 */
package com.lanvivex.app.ui.more;

public final class MoreViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public MoreViewModel_HiltModules_BindsModule_Binds_LazyMapKey() {
  }

  public static String lazyClassKeyName;

  static {
    lazyClassKeyName = "com.lanvivex.app.ui.more.MoreViewModel" ;
  }

  static MoreViewModel keepFieldType;
}
