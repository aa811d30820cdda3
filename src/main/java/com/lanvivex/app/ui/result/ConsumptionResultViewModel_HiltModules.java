/*
 * Registers ConsumptionResultViewModel with Hilt's view model maps through two Dagger modules
 * keyed by the view model's class. BindsModule maps that key to the view model as a ViewModel, and
 * KeyModule puts the same key into the key set.
 */
package com.lanvivex.app.ui.result;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ConsumptionResultViewModel_HiltModules {
  private ConsumptionResultViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(ConsumptionResultViewModel.class)
    public abstract ViewModel binds(ConsumptionResultViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(ConsumptionResultViewModel.class)
    public static boolean provide() {
      // The value only marks the key as present in the key set.
      return true;
    }
  }
}
