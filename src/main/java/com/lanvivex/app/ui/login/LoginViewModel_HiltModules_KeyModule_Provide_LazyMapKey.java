/*
 * Holds the class name string that serves as the lazy map key for KeyModule's LoginViewModel
 * entry, with an unassigned field typed to that class.
 */
package com.lanvivex.app.ui.login;

public final class LoginViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public LoginViewModel_HiltModules_KeyModule_Provide_LazyMapKey() {
  }

  public static String lazyClassKeyName;

  static {
    lazyClassKeyName = "com.lanvivex.app.ui.login.LoginViewModel" ;
  }

  static LoginViewModel keepFieldType;
}
