package com.qualetra.qualetra.models

import com.squareup.moshi.JsonClass

/**
 * Both fields are non-null, so Moshi rejects JSON where Details or Name is missing.
 */
@JsonClass(generateAdapter = true)
data class TriggersModelItem(
    val Details: String,
    val Name: String
)
