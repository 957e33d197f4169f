/*
 * Injects QuickCaptureActivity's Hilt dependencies exactly once, triggered when the activity first
 * receives a Context, by fetching the component held by this activity and calling its matching
 * injector.
 */
package com.qualetra.qualetra.ui.screens.quick_capture;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.qualetra.qualetra.ui.activity.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_QuickCaptureActivity extends BaseActivity {
  /**
   * Stays false until the first inject() call; since inject() is a protected override that can be
   * reached more than once, this flag makes every later call a no-op.
   */
  private boolean injected = false;

  Hilt_QuickCaptureActivity() {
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
      ((QuickCaptureActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectQuickCaptureActivity(UnsafeCasts.<QuickCaptureActivity>unsafeCast(this));
    }
  }
}
