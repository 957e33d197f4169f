/*
 * Declares one swipe record that Moshi parses from JSON and Room stores as a row of the VNSSwipe
 * table.
 */
package com.qualetra.qualetra.repo.api.retrofit.vns.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.qualetra.qualetra.common.ActionType
import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * Moshi uses the Kotlin property names as JSON keys; the ColumnInfo names apply only to Room
 * columns.
 */
@JsonClass(generateAdapter = true)
@Entity(tableName = "VNSSwipe")
data class VNSSwipes(
    @PrimaryKey @ColumnInfo(name = "guid") var GUID:String="",
    @ColumnInfo(name = "lastUpdated") var LastUpdated_SourceApp_GMT:String?="",
    @ColumnInfo(name = "notes") var Notes:String?="",
    @ColumnInfo(name = "eventId") var Associated_Event_GUID:String?="",
    @ColumnInfo(name = "createdAt") var Created_At_GMT:String?="",
    @ColumnInfo(name = "isRemote") var remote:Int?=0,
    @ColumnInfo(name = "dateTimeAdministered") var Date_Time_Administered:String?="",
    var Last_Synced_GMT:String?="",
    var Magnet_Used_By:String?="",
    var actionType:String? = ActionType.NONE.key,
    @Ignore var selected:Boolean?=false
):Serializable
