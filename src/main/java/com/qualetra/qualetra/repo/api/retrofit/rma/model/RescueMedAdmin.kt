package com.qualetra.qualetra.repo.api.retrofit.rma.model

import com.qualetra.qualetra.common.ActionType
import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable
import java.util.UUID

/**
 * Moshi's generated adapter fills absent fields from these defaults, so a record without a GUID
 * gets a fresh random UUID on every decode.
 */
@JsonClass(generateAdapter = true)
data class RescueMedAdmin(
    var GUID: String = UUID.randomUUID().toString(),
    @SerializedName("LastUpdated_SourceApp_GMT") @Json(name = "LastUpdated_SourceApp_GMT") var lastUpdated_SourceApp_GMT: String? = "",
    @SerializedName("Med_Name") @Json(name = "Med_Name") var med_Name: String? = "Other",
    @SerializedName("Notes") @Json(name = "Notes") var notes: String? = "",
    @SerializedName("Dose") @Json(name = "Dose") var dose: String? = "0.0",
    @SerializedName("Units") @Json(name = "Units") var units: String? = "mL",
    @SerializedName("Associated_Event_GUID") @Json(name = "Associated_Event_GUID") var associated_Event_GUID: String? = "",
    @SerializedName("Created_At_GMT") @Json(name = "Created_At_GMT") var created_At_GMT: String? = "",
    @SerializedName("Date_Time_Administered") @Json(name = "Date_Time_Administered") var date_Time_Administered: String? = "",
    var remote: Int? = 0,
    var Last_Synced_GMT: String? = "",
    var selected: Boolean = false,
    var actionType: String? = ActionType.NONE.key

) : Serializable
