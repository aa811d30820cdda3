/*
 * Registers CameraViewModel with Hilt's ViewModel map through two Dagger modules. BindsModule puts
 * the view model binding into the map, keyed by its class. KeyModule adds the same class key to
 * the key set.
 */
package com.lanvivex.app.ui.capture;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CameraViewModel_HiltModules {
  private CameraViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(CameraViewModel.class)
    public abstract ViewModel binds(CameraViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(CameraViewModel.class)
    public static boolean provide() {
      // The constant true is the value stored under the CameraViewModel key.
      return true;
    }
  }
}
