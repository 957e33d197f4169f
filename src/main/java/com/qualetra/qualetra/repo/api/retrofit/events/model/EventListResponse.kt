package com.qualetra.qualetra.repo.api.retrofit.events.model

/**
 * Holds the Events entries under Seizures in a list declared non-null.
 */
data class EventListResponse(
    val Seizures: List<Events>
)
