/*
 * Contract the component object is cast to for injecting DashboardActivity.
 */
package com.qualetra.qualetra.ui;

public interface DashboardActivity_GeneratedInjector {
  void injectDashboardActivity(DashboardActivity dashboardActivity);
}
