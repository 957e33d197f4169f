/*
 * Holds one deleted seizure entry; GUID is required, and every other field is nullable, defaulting
 * to null.
 */
package com.qualetra.qualetra.repo.api.retrofit.events.model

data class DeletedSeizure(
    val DateTimeDeleted: String? = null,
    val DateTimeEntered: String? = null,
    val Date_Time: String? = null,
    val DeletedFrom: String? = null,
    val Event_UTC_DateTime: String? = null,
    val GUID: String
)
