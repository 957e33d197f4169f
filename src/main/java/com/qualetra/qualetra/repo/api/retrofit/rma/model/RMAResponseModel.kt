package com.qualetra.qualetra.repo.api.retrofit.rma.model

import com.google.gson.annotations.SerializedName

/**
 * The JSON key is RescueMedAdmin; SerializedName keeps it when the property is renamed.
 */
data class RMAResponseModel(
    @SerializedName("RescueMedAdmin") val rescueMedAdmin: List<RescueMedAdmin>
)
