package com.qualetra.qualetra.models

/**
 * One entry of the older version's vnsSwipes JSON, [{"id": guid}].
 */
data class VnsDbMigrateModelItem(
    val id: String?
)
