package com.qualetra.qualetra.ui.screens.more.rescue_meds

import androidx.compose.runtime.MutableState

import com.qualetra.qualetra.repo.api.retrofit.rma.model.RescueMedAdmin

/**
 * Marks a rescue med administration for deletion and shows the delete alert.
 */
class RescueMedsDeleteAlertConfirm(
    private val model: RescueMedsViewModel,
    private val item: RescueMedAdmin,
    private val showDeleteAlert: MutableState<Boolean>
) : () -> Unit {
    /**
     * The item is marked before the alert appears, so the alert always has a target to act on.
     */
    override fun invoke() {
        model.sIndices.add(item)
        showDeleteAlert.value = true
    }
}
