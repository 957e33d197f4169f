/*
 * Holds one migration entry, read by Gson from the JSON key "GUID".
 */
package com.qualetra.qualetra.models

import com.google.gson.annotations.SerializedName

data class RmsDbMigrationModelItem(
    @SerializedName("GUID") val guid: String
)
