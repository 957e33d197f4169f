/*
 * Exposes KeyModule's constant true as a Factory, so the key-set entry for AddEditEventViewModel
 * resolves like any other binding.
 */
package com.qualetra.qualetra.ui.screens.events.view_model;

import dagger.internal.Factory;

public final class AddEditEventViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AddEditEventViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AddEditEventViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder creates the single stateless instance lazily, on the first create() call, through
   * class initialization.
   */
  private static final class InstanceHolder {
    private static final AddEditEventViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AddEditEventViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
