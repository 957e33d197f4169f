/*
 * Declares one method that injects dependencies into a BaseActivity.
 */
package com.qualetra.qualetra.ui.activity;

public interface BaseActivity_GeneratedInjector {
  void injectBaseActivity(BaseActivity baseActivity);
}
