/*
 * Groups a generic list of records under one month string.
 */
package com.qualetra.qualetra.repo.api.retrofit.rma.model

data class RMAResults<T>(
    val month: String,
    val RescueMedAdmin: List<T>
)
