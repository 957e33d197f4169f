/*
 * Wraps the event list that Gson maps from the JSON key Seizures.
 */
package com.qualetra.qualetra.repo.api.retrofit.events.model

import com.google.gson.annotations.SerializedName

data class EventListResponse(
    @SerializedName("Seizures") val seizures: List<Events>
)
