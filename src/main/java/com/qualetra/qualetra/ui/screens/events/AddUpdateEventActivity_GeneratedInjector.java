/*
 * Contract a component implements to fill the injected members of an AddUpdateEventActivity.
 */
package com.qualetra.qualetra.ui.screens.events;

public interface AddUpdateEventActivity_GeneratedInjector {
  void injectAddUpdateEventActivity(AddUpdateEventActivity addUpdateEventActivity);
}
