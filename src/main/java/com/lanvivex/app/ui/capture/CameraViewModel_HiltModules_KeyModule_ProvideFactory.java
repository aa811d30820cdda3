/*
 * Supplies KeyModule's constant true as a Boolean. create always returns one shared instance, held
 * by a lazily initialized holder class.
 */
package com.lanvivex.app.ui.capture;

import dagger.internal.Factory;

public final class CameraViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CameraViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CameraViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class delays building the instance until create first reads it.
   */
  private static final class InstanceHolder {
    static final CameraViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CameraViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
