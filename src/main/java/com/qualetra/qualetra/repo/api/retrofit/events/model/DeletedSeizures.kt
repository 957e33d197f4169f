package com.qualetra.qualetra.repo.api.retrofit.events.model

/**
 * Wraps the deleted seizure records in one list that is declared non-null.
 */
data class DeletedSeizures(
    val DeletedSeizures: List<DeletedSeizure>
)
