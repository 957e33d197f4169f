/*
 * Wraps the list of deleted seizures that Gson maps from the JSON key DeletedSeizures.
 */
package com.qualetra.qualetra.repo.api.retrofit.events.model

import com.google.gson.annotations.SerializedName

data class DeletedSeizures(
    @SerializedName("DeletedSeizures") val deletedSeizures: List<DeletedSeizure>
)
