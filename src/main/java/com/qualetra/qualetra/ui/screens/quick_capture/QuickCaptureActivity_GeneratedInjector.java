/*
 * Declares the Dagger entry point that fills in a QuickCaptureActivity's injected members.
 */
package com.qualetra.qualetra.ui.screens.quick_capture;

public interface QuickCaptureActivity_GeneratedInjector {
  void injectQuickCaptureActivity(QuickCaptureActivity quickCaptureActivity);
}
