/*
 * Supplies KeyModule's marker value to Dagger as a Boolean factory; get and provide both return
 * KeyModule.provide(), which is true. create returns one shared instance, since the factory keeps
 * no state.
 */
package com.lanvivex.app.ui.result;

import dagger.internal.Factory;

public final class ConsumptionResultViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ConsumptionResultViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ConsumptionResultViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The nested holder is initialised on first use, which under Java class initialisation rules
   * creates the single instance lazily and only once.
   */
  private static final class InstanceHolder {
    static final ConsumptionResultViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ConsumptionResultViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
