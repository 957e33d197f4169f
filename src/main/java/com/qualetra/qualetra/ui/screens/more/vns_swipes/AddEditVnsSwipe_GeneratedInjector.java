/*
 * Declares the Dagger entry point that fills in an AddEditVnsSwipe activity's injected members.
 */
package com.qualetra.qualetra.ui.screens.more.vns_swipes;

public interface AddEditVnsSwipe_GeneratedInjector {
  void injectAddEditVnsSwipe(AddEditVnsSwipe addEditVnsSwipe);
}
