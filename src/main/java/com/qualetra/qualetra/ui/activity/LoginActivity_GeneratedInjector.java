/*
 * Contract the component is cast to for injecting LoginActivity.
 */
package com.qualetra.qualetra.ui.activity;

public interface LoginActivity_GeneratedInjector {
  void injectLoginActivity(LoginActivity loginActivity);
}
