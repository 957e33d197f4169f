/*
 * Describes one record that Room keeps in the RescueMed table and that Gson or Moshi convert to
 * and from JSON. Every property has a default, so a record can be built with no arguments; GUID,
 * the primary key, then gets a fresh random UUID string.
 */
package com.qualetra.qualetra.repo.api.retrofit.rma.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.qualetra.qualetra.common.ActionType
import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable
import java.util.UUID

/**
 * Room maps several properties to shorter column names such as medication and eventId, while
 * SerializedName and Json give Gson and Moshi the same JSON keys. GUID, remote, Last_Synced_GMT
 * and actionType use their property names in JSON. Because selected is marked Ignore, Room stores
 * no column for it.
 */
@JsonClass(generateAdapter = true)
@Entity(tableName = "RescueMed")
data class RescueMedAdmin(
    @PrimaryKey @ColumnInfo(name = "guid") var GUID: String = UUID.randomUUID().toString(),
    @SerializedName("LastUpdated_SourceApp_GMT") @Json(name = "LastUpdated_SourceApp_GMT") @ColumnInfo(name = "lastUpdated") var lastUpdated_SourceApp_GMT: String? = "",
    @SerializedName("Med_Name") @Json(name = "Med_Name") @ColumnInfo(name = "medication") var med_Name: String? = "Other",
    @SerializedName("Notes") @Json(name = "Notes") var notes: String? = "",
    @SerializedName("Dose") @Json(name = "Dose") var dose: String? = "0.0",
    @SerializedName("Units") @Json(name = "Units") var units: String? = "mL",
    @SerializedName("Associated_Event_GUID") @Json(name = "Associated_Event_GUID") @ColumnInfo(name = "eventId") var associated_Event_GUID: String? = "",
    @SerializedName("Created_At_GMT") @Json(name = "Created_At_GMT") @ColumnInfo(name = "createdAt") var created_At_GMT: String? = "",
    @SerializedName("Date_Time_Administered") @Json(name = "Date_Time_Administered") @ColumnInfo(name = "dateTimeAdministered") var date_Time_Administered: String? = "",
    @ColumnInfo(name = "isRemote") var remote: Int? = 0,
    var Last_Synced_GMT: String? = "",
    @Ignore var selected: Boolean = false,
    var actionType: String? = ActionType.NONE.key

) : Serializable
