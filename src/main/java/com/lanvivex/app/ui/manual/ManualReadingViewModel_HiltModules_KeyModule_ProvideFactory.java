/*
 * Supplies KeyModule's key-set flag as a Factory<Boolean>. create() hands out one shared instance,
 * and get() boxes the value returned by KeyModule.provide().
 */
package com.lanvivex.app.ui.manual;

import dagger.internal.Factory;

public final class ManualReadingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ManualReadingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ManualReadingViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes this holder class once, on first access, so INSTANCE is created lazily and
   * create() always returns the same object.
   */
  private static final class InstanceHolder {
    static final ManualReadingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ManualReadingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
