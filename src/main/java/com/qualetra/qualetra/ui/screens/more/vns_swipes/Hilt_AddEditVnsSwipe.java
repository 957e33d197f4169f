/*
 * Injects AddEditVnsSwipe's Hilt dependencies exactly once, triggered when the activity first
 * receives a Context, by fetching the component that this activity holds and calling its matching
 * injector.
 */
package com.qualetra.qualetra.ui.screens.more.vns_swipes;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.qualetra.qualetra.ui.activity.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_AddEditVnsSwipe extends BaseActivity {
  /**
   * Stays false until the first inject() call; inject() is a protected override that may be
   * reached more than once, and this flag turns later calls into no-ops.
   */
  private boolean injected = false;

  Hilt_AddEditVnsSwipe() {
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
      ((AddEditVnsSwipe_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectAddEditVnsSwipe(UnsafeCasts.<AddEditVnsSwipe>unsafeCast(this));
    }
  }
}
