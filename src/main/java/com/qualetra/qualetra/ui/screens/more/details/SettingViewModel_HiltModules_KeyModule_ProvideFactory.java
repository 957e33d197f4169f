/*
 * Exposes SettingViewModel_HiltModules.KeyModule.provide() as a Dagger Factory<Boolean> whose
 * get() boxes that constant true; the factory is stateless, so create() returns one shared
 * instance.
 */
package com.qualetra.qualetra.ui.screens.more.details;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SettingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SettingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SettingViewModel_HiltModules.KeyModule.provide();
  }

  // Nested holder delays building that instance until create() first runs.
  private static final class InstanceHolder {
    private static final SettingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SettingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
