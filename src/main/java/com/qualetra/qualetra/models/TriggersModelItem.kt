/*
 * One trigger entry whose fields map from the JSON keys "Details" and "Name" under both Gson and
 * Moshi.
 */
package com.qualetra.qualetra.models

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TriggersModelItem(
    @SerializedName("Details") @Json(name = "Details") val details: String,
    @SerializedName("Name") @Json(name = "Name") val name: String
)
