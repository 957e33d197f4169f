package com.qualetra.qualetra.repo.api.retrofit.rma.model

import com.qualetra.qualetra.common.ActionType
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
    var LastUpdated_SourceApp_GMT: String? = "",
    var Med_Name: String? = "Other",
    var Notes: String? = "",
    var Dose: String? = "0.0",
    var Units: String? = "mL",
    var Associated_Event_GUID: String? = "",
    var Created_At_GMT: String? = "",
    var Date_Time_Administered: String? = "",
    var remote: Int? = 0,
    var Last_Synced_GMT: String? = "",
    var selected: Boolean = false,
    var actionType: String? = ActionType.NONE.key

) : Serializable
