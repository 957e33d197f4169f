/*
 * Injects SyncTransparentActivity's dependencies once its context is available. A listener added
 * in the constructor calls inject, which takes the component from this object, casts it to
 * SyncTransparentActivity_GeneratedInjector and passes the activity in.
 */
package com.qualetra.qualetra.ui.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_SyncTransparentActivity extends BaseActivity {
  private boolean injected = false;

  Hilt_SyncTransparentActivity() {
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
    // The flag is set before injecting, so any later call, and any retry after a failure, returns
    // without injecting.
    if (!injected) {
      injected = true;
      ((SyncTransparentActivity_GeneratedInjector) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(this).generatedComponent()).injectSyncTransparentActivity(UnsafeCasts.<SyncTransparentActivity>unsafeCast(this));
    }
  }
}
