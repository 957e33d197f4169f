/*
 * Contract the component is cast to for injecting EventDetailsActivity.
 */
package com.qualetra.qualetra.ui.activity;

public interface EventDetailsActivity_GeneratedInjector {
  void injectEventDetailsActivity(EventDetailsActivity eventDetailsActivity);
}
