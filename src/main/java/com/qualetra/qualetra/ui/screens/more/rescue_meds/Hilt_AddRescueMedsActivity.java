/*
 * Base class that performs Hilt field injection for AddRescueMedsActivity. The constructor
 * registers a context-available listener, so inject() runs when the activity receives its context,
 * and the injected flag limits injection to once per instance.
 */
package com.qualetra.qualetra.ui.screens.more.rescue_meds;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.qualetra.qualetra.ui.activity.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_AddRescueMedsActivity extends BaseActivity {
  private boolean injected = false;

  Hilt_AddRescueMedsActivity() {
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
      // The flag is set before the component call, so a nested call made during injection returns
      // without injecting again.
      injected = true;
      ((AddRescueMedsActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent())
          .injectAddRescueMedsActivity(UnsafeCasts.unsafeCast(this));
    }
  }
}
