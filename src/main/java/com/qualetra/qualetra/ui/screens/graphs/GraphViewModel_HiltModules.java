/*
 * Registers GraphViewModel with Hilt's view model map. BindsModule maps an injected instance to
 * ViewModel under its class key, and KeyModule adds that key to the set that marks the class as a
 * Hilt view model.
 */
package com.qualetra.qualetra.ui.screens.graphs;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class GraphViewModel_HiltModules {
  private GraphViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(GraphViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(GraphViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(GraphViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
