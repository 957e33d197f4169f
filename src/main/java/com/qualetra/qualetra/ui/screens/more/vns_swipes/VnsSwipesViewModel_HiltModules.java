/*
 * Registers VnsSwipesViewModel with Hilt's view model lookup through two Dagger modules, both
 * keyed by the view model class.
 */
package com.qualetra.qualetra.ui.screens.more.vns_swipes;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class VnsSwipesViewModel_HiltModules {
  private VnsSwipesViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds the concrete view model into Hilt's view model map under its class key. The lazy key
     * refers to the class by name rather than loading it.
     */
    @Binds
    @IntoMap
    @LazyClassKey(VnsSwipesViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(VnsSwipesViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds the class to Hilt's key set. The returned true only marks membership.
     */
    @Provides
    @IntoMap
    @LazyClassKey(VnsSwipesViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
