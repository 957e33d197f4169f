/*
 * Registers AddEditEventViewModel with Hilt's view model map. BindsModule exposes an injected
 * instance as a ViewModel under its class key. KeyModule adds that same class key to the key set
 * that marks the class as a Hilt view model.
 */
package com.qualetra.qualetra.ui.screens.events.view_model;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AddEditEventViewModel_HiltModules {
  private AddEditEventViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AddEditEventViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(AddEditEventViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AddEditEventViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
