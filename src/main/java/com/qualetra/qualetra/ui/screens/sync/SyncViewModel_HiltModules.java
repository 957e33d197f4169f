/*
 * Registers SyncViewModel with Hilt's view model lookup through two Dagger modules, both keyed by
 * the view model class.
 */
package com.qualetra.qualetra.ui.screens.sync;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SyncViewModel_HiltModules {
  private SyncViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds SyncViewModel into Hilt's view model map under a lazy class key, which names the class
     * without loading it.
     */
    @Binds
    @IntoMap
    @LazyClassKey(SyncViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(SyncViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds SyncViewModel to Hilt's key set. The returned true only marks that the key is present.
     */
    @Provides
    @IntoMap
    @LazyClassKey(SyncViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
