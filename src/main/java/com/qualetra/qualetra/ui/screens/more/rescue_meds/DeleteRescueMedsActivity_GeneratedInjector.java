/*
 * Component contract that Hilt_DeleteRescueMedsActivity casts to when injecting a
 * DeleteRescueMedsActivity.
 */
package com.qualetra.qualetra.ui.screens.more.rescue_meds;

public interface DeleteRescueMedsActivity_GeneratedInjector {
  void injectDeleteRescueMedsActivity(DeleteRescueMedsActivity deleteRescueMeds);
}
