/*
 * Registers ConfirmReadingViewModel with Hilt's ViewModel support. BindsModule binds the concrete
 * view model into the ViewModel map under its class key. KeyModule adds that same class key to the
 * matching key set.
 */
package com.lanvivex.app.ui.confirm;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ConfirmReadingViewModel_HiltModules {
  private ConfirmReadingViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(ConfirmReadingViewModel.class)
    public abstract ViewModel binds(ConfirmReadingViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(ConfirmReadingViewModel.class)
    public static boolean provide() {
      // True is the value stored under the ConfirmReadingViewModel key in the key-set map.
      return true;
    }
  }
}
