/*
 * Holds medication names taken from the Medications field.
 */
package com.qualetra.qualetra.repo.api.retrofit.account

data class MedicationList(
    val Medications: List<String>
)
