package com.qualetra.qualetra.models

/**
 * GUID is non-null, so every item must be built with one.
 */
data class RmsDbMigrationModelItem(
    val GUID: String
)
