/*
 * Base class for AddUpdateEventActivity that injects its dependencies once, as soon as the
 * activity first receives a context. The constructor registers a listener that calls inject(), and
 * inject() asks the component holder for its component, casts it to
 * AddUpdateEventActivity_GeneratedInjector and passes this activity in.
 */
package com.qualetra.qualetra.ui.screens.events;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.qualetra.qualetra.ui.activity.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_AddUpdateEventActivity extends BaseActivity {
  /**
   * Becomes true on the first inject() call, and later calls then do nothing.
   */
  private boolean injected = false;

  Hilt_AddUpdateEventActivity() {
    super();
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
    if (!injected) {
      // Set before injecting, so a nested inject() call made during injection returns early.
      injected = true;
      ((AddUpdateEventActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Hilt_AddUpdateEventActivity>unsafeCast(this)).generatedComponent())
          .injectAddUpdateEventActivity(UnsafeCasts.<AddUpdateEventActivity>unsafeCast(this));
    }
  }
}
