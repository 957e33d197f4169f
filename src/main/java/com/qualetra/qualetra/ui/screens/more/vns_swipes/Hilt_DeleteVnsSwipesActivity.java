/*
 * Injects DeleteVnsSwipesActivity's Hilt dependencies exactly once, triggered when the activity
 * first receives a Context, by fetching the component this activity holds and calling its matching
 * injector.
 */
package com.qualetra.qualetra.ui.screens.more.vns_swipes;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.qualetra.qualetra.ui.activity.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_DeleteVnsSwipesActivity extends BaseActivity {
  /**
   * Stays false until the first inject() call; because inject() is a protected override that can
   * be reached more than once, this flag makes every later call a no-op.
   */
  private boolean injected = false;

  Hilt_DeleteVnsSwipesActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    // The listener is registered in the constructor, so injection is wired up before any lifecycle
    // callback can deliver the context.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  protected void inject() {
    if (!injected) {
      // The flag is set before the injector runs, so a nested or repeated call cannot inject
      // twice.
      injected = true;
      ((DeleteVnsSwipesActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectDeleteVnsSwipesActivity(UnsafeCasts.<DeleteVnsSwipesActivity>unsafeCast(this));
    }
  }
}
