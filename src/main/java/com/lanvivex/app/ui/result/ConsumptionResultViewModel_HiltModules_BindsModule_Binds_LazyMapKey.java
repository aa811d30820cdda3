package com.lanvivex.app.ui.result;

/**
 * Holds the class key name used by the lazy map binding of the view model.
 */
public final class ConsumptionResultViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Must equal the view model's fully qualified class name, or lookups miss.
   */
  public static String lazyClassKeyName = "com.lanvivex.app.ui.result.ConsumptionResultViewModel";

  static ConsumptionResultViewModel keepFieldType;
}
