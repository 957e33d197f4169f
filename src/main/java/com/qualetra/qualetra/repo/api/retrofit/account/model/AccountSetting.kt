/*
 * One settings entry: rescue-medication and VNS logging flags plus their alert times, all nullable
 * strings.
 */
package com.qualetra.qualetra.repo.api.retrofit.account.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AccountSetting(
    val Log_Rescue_Medications: String? = null,
    val Log_VNS: String? = null,
    val Rescue_Medications_Alert_Time: String? = null,
    val VNS_Alert_Time: String? = null
)
