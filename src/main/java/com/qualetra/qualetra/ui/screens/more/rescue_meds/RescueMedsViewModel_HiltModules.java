/*
 * Registers RescueMedsViewModel with Hilt's view model lookup through two modules: BindsModule
 * puts the injected instance into a ViewModel map keyed by its class, and KeyModule puts the same
 * class key into the key set.
 */
package com.qualetra.qualetra.ui.screens.more.rescue_meds;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@SuppressWarnings("unchecked")
public final class RescueMedsViewModel_HiltModules {
  private RescueMedsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(RescueMedsViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(RescueMedsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(RescueMedsViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only the key matters here; the value is always true.
      return true;
    }
  }
}
