/*
 * Describes one deleted swipe. Unlike the VNSSwipes fields, every field here is a non-null string.
 */
package com.qualetra.qualetra.repo.api.retrofit.vns.model.deleted

data class VNSMagnetSwipe(
    val Associated_Event_GUID: String,
    val Date_Time_Administered: String,
    val GUID: String,
    val LastUpdated_SourceApp_GMT: String,
    val Last_Synced_GMT_Deleted: String
)
