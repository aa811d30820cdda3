/*
 * Registers CustomerDetailViewModel with Hilt's view-model lookup. BindsModule adds the instance
 * binding to the ViewModel map, and KeyModule adds a matching entry to the key set, both keyed
 * lazily by the class.
 */
package com.lanvivex.app.ui.customer;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CustomerDetailViewModel_HiltModules {
  private CustomerDetailViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(CustomerDetailViewModel.class)
    public abstract ViewModel binds(CustomerDetailViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The returned true only marks the key as present; the set entry is what matters, not the
     * value.
     */
    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(CustomerDetailViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
