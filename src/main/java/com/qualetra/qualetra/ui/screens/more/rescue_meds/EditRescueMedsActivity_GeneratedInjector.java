/*
 * Component contract that Hilt_EditRescueMedsActivity casts to when injecting an
 * EditRescueMedsActivity.
 */
package com.qualetra.qualetra.ui.screens.more.rescue_meds;

public interface EditRescueMedsActivity_GeneratedInjector {
  void injectEditRescueMedsActivity(EditRescueMedsActivity editRescueMeds);
}
