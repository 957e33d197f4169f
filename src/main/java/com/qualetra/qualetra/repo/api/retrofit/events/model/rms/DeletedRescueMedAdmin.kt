/*
 * Holds one DeletedRescueMedAdmin entry; GUID is required, and the other fields are nullable,
 * defaulting to null.
 */
package com.qualetra.qualetra.repo.api.retrofit.events.model.rms

data class DeletedRescueMedAdmin(
    val Associated_Event_GUID: String? = null,
    val Date_Time_Administered: String? = null,
    val GUID: String,
    val LastUpdated_SourceApp_GMT: String? = null,
    val Last_Synced_GMT_Deleted: String? = null
)
