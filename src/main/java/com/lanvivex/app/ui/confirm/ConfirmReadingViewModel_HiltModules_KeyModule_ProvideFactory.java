/*
 * Exposes KeyModule's constant true as a Boolean factory. create hands back one shared instance,
 * and both get and the static provide reach KeyModule.provide.
 */
package com.lanvivex.app.ui.confirm;

import dagger.internal.Factory;

public final class ConfirmReadingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ConfirmReadingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ConfirmReadingViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The INSTANCE field is built when the holder class is first touched.
   */
  private static final class InstanceHolder {
    static final ConfirmReadingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ConfirmReadingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
