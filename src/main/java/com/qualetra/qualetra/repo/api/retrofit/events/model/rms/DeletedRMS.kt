/*
 * Wraps the DeletedRescueMedAdmin entries that Gson maps from the JSON key of the same name.
 */
package com.qualetra.qualetra.repo.api.retrofit.events.model.rms

import com.google.gson.annotations.SerializedName

data class DeletedRMS(
    @SerializedName("DeletedRescueMedAdmin") val deletedRescueMedAdmin: List<DeletedRescueMedAdmin>
)
