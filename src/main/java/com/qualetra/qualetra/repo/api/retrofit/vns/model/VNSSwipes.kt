package com.qualetra.qualetra.repo.api.retrofit.vns.model

import com.qualetra.qualetra.common.ActionType
import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * Defaults fill in when a JSON key is absent, and actionType starts as ActionType.NONE's key.
 * Serializable lets instances pass through Java serialization.
 */
@JsonClass(generateAdapter = true)
data class VNSSwipes(
    var GUID:String="",
    var LastUpdated_SourceApp_GMT:String?="",
    var Notes:String?="",
    var Associated_Event_GUID:String?="",
    var Created_At_GMT:String?="",
    var remote:Int?=0,
    var Date_Time_Administered:String?="",
    var Last_Synced_GMT:String?="",
    var Magnet_Used_By:String?="",
    var actionType:String? = ActionType.NONE.key,
    var selected:Boolean?=false
):Serializable
