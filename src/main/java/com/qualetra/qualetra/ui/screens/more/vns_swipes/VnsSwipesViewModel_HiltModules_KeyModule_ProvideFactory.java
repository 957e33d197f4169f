/*
 * Supplies the KeyModule's key-set entry to Dagger as a Boolean. A single lazily created instance
 * is shared by every caller of create().
 */
package com.qualetra.qualetra.ui.screens.more.vns_swipes;

import dagger.internal.Factory;

public final class VnsSwipesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive result of provide() to satisfy the Factory<Boolean> contract.
    return provide();
  }

  public static VnsSwipesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return VnsSwipesViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder idiom: INSTANCE is built the first time create() touches this class, and the JVM's
   * class initialization makes that happen only once.
   */
  private static final class InstanceHolder {
    private static final VnsSwipesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VnsSwipesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
