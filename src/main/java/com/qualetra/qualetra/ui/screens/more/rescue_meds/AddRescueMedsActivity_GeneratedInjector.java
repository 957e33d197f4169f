/*
 * Component contract that Hilt_AddRescueMedsActivity casts to when injecting an
 * AddRescueMedsActivity.
 */
package com.qualetra.qualetra.ui.screens.more.rescue_meds;

public interface AddRescueMedsActivity_GeneratedInjector {
  void injectAddRescueMedsActivity(AddRescueMedsActivity addRescueMeds);
}
