/*
 * Declares the Dagger entry point that fills in a DeleteVnsSwipesActivity's injected members.
 */
package com.qualetra.qualetra.ui.screens.more.vns_swipes;

public interface DeleteVnsSwipesActivity_GeneratedInjector {
  void injectDeleteVnsSwipesActivity(DeleteVnsSwipesActivity deleteVnsSwipesActivity);
}
