/*
 * Lists EventDetailsViewModel for Hilt twice, both under its class key: KeyModule puts a true flag
 * into the key set that identifies Hilt-built view models, and BindsModule exposes the injected
 * instance as a plain ViewModel in the matching map.
 */
package com.qualetra.qualetra.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class EventDetailsViewModel_HiltModules {
  private EventDetailsViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(EventDetailsViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(EventDetailsViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(EventDetailsViewModel vm);
  }
}
