package com.qualetra.qualetra.ui.screens.more.rescue_meds

import com.qualetra.qualetra.repo.api.retrofit.rma.model.RescueMedAdmin
import com.qualetra.qualetra.util.moshi.MoshiParser

/**
 * Navigate to rescue med administration details with the administration record JSON.
 */
class RescueMedsNavigateToDetails(
    private val onNavigateToDetails: (String) -> Unit,
    private val item: RescueMedAdmin
) : () -> Unit {
    override fun invoke() {
        // The record travels as a JSON string, so the details screen must parse it back into a
        // RescueMedAdmin.
        onNavigateToDetails(with(MoshiParser) { item.toJson() })
    }
}
