/*
 * Injects DashboardActivity's dependencies when the activity's context first becomes available. It
 * registers a listener at construction that calls inject, which casts this object to a component
 * holder, takes its component as DashboardActivity_GeneratedInjector and injects the activity.
 */
package com.qualetra.qualetra.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.qualetra.qualetra.ui.activity.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_DashboardActivity extends BaseActivity {
  private boolean injected = false;

  Hilt_DashboardActivity() {
    // Registering in the constructor puts the listener in place before any context is attached.
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  protected void inject() {
    // The guard makes any later inject call a no-op; the flag is set before injecting, so a failed
    // attempt is not retried.
    if (!injected) {
      injected = true;
      ((DashboardActivity_GeneratedInjector) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(this).generatedComponent()).injectDashboardActivity(UnsafeCasts.<DashboardActivity>unsafeCast(this));
    }
  }
}
