/*
 * Holds the class-name string used as the lazy map key for CameraViewModel's key-set entry.
 */
package com.lanvivex.app.ui.capture;

public final class CameraViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.lanvivex.app.ui.capture.CameraViewModel";

  static CameraViewModel keepFieldType;
}
