package com.qualetra.qualetra.repo.api.retrofit.rma.model

/**
 * The property name doubles as the response key, so renaming it changes what gets read.
 */
data class RMAResponseModel(
    val RescueMedAdmin: List<RescueMedAdmin>
)
