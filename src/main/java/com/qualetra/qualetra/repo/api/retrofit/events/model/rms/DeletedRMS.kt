package com.qualetra.qualetra.repo.api.retrofit.events.model.rms

/**
 * Wraps the DeletedRescueMedAdmin records in one list that is declared non-null.
 */
data class DeletedRMS(
    val DeletedRescueMedAdmin: List<DeletedRescueMedAdmin>
)
