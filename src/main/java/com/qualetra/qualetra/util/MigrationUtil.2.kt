package com.qualetra.qualetra.util

/**
 * Entries after "Tonic Clonic" are not alphabetical. Anything reading this list by position
 * depends on this exact order, so add new entries at the end.
 */
val TYPES_MIGRATION = listOf(
        "Absence",
        "Atonic",
        "Atypical Absence",
        "Clonic",
        "Complex Partial",
        "Infantile Spasms (cluster)",
        "Myoclonic",
        "Myoclonic Cluster",
        "Secondarily Generalized",
        "Simple Partial",
        "Tonic Clonic",
        "Unknown",
        "Tonic",
        "Other",
        "Gelastic",
        "Aura only",
        "Dissociative (PNES)"
)
