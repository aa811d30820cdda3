/*
 * Adds PendingReadingsViewModel to Hilt's ViewModel map through BindsModule and to the matching
 * key set through KeyModule. Both are keyed by the class through @LazyClassKey, so the two entries
 * line up.
 */
package com.lanvivex.app.ui.pending;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PendingReadingsViewModel_HiltModules {
  private PendingReadingsViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(PendingReadingsViewModel.class)
    public abstract ViewModel binds(PendingReadingsViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(PendingReadingsViewModel.class)
    public static boolean provide() {
      return true
    
      ;
    }
  }
}
