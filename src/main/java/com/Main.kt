/*
 * Builds a display name in main by incrementing it when every character is a digit from 0 to 5,
 * and otherwise keeps it unchanged. The helpers read or rewrite fields of an Events object.
 * descriptionUpdate parses the aura description as a TriggersModel JSON list and then blanks it.
 * secMinHour splits a total-seconds string into hour, minute and second strings. The two private
 * updaters parse fixed JSON arrays with Gson.
 */
package com

import android.util.Log
import com.google.gson.Gson
import com.qualetra.qualetra.models.RmsDbMigrationModel
import com.qualetra.qualetra.models.TriggersModel
import com.qualetra.qualetra.repo.api.retrofit.events.model.Events

fun main(args: Array<String>) {
    val name = "jh"

    // `all` returns true on an empty string, so an empty name also takes this branch.
    val newName = if (name.isNumeric()) {
        (name.ifEmpty { "0" }.toInt() + 1).toString()
    } else {
        name
    }
    println("Jane Doe  $newName")

}

// Accepts only the digits 0 to 5.
private fun String.isNumeric(): Boolean {
    return this.all { it in '0'..'5' }
}


fun descriptionUpdate(event: Events) {
    try {
        val descriptaura = event.descriptaura
        if (descriptaura != null) {
            val response: TriggersModel? = Gson().fromJson(descriptaura, TriggersModel::class.java)
            // The field is set to "" before the parsed items are walked. A JSON syntax error from
            // fromJson skips this, leaves the field untouched and is caught below.
            event.descriptaura = ""
            if (response != null) {
                response!!.forEach { descriptaurugeModelItem ->
                    descriptaurugeModelItem.name.trim()
                }
            }
        }
        Log.d("descriptionUpdate", " $event: ")
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun secMinHour(event: Events) {
    try {
        // Null or empty input counts as 0, so all three fields become "0". A non-numeric value
        // throws here before any field is written, so the event keeps its old values.
        val totalSeconds: Int = event.length_sec?.takeIf { it.isNotEmpty() }?.toInt() ?: 0
        val hours = totalSeconds / 3600
        // For 3725 seconds, hours = 1, 3725 mod 3600 = 125 and 125 / 60 = 2 minutes, and 3725 mod
        // 60 = 5 seconds.
        val minutes = totalSeconds.mod(3600) / 60
        val seconds = totalSeconds.mod(60)
        event.length_hr = "$hours"
        event.length_min = "$minutes"
        event.length_sec = "$seconds"
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

private fun vnsSwipeUpdate(event: Events) {
    val jsonResponse =
        "[{\"GUID\":\"d1fa5c74-5966-4601-b32c-b5ebc03e36db\"},{\"GUID\":\"d1fa5c74-5966-4601-b32c-b5ebc03e36db\"}]"

    val response: RmsDbMigrationModel = Gson().fromJson(jsonResponse, RmsDbMigrationModel::class.java)!!
    // Guids are joined with commas and no spaces. A null item or guid appears as the text "null".
    val vnsGuid = response.map { it?.guid }.joinToString(",")
}

private fun triggerUpdate(event: Events) {
    val jsonResponse =
        "[{\"Name\":\"Changes in Medication (including late or missed)\",\"Details\":\"\"},{\"Name\":\"Overtired or irregular sleep\",\"Details\":\"\"},{\"Name\":\"Alcohol or drug use\",\"Details\":\"\"}]"

    // The safe-call on the result lets a null from Gson skip the loop instead of throwing.
    val trigger: TriggersModel? = Gson().fromJson(jsonResponse, TriggersModel::class.java)

    trigger?.forEach { triggersModelItem ->
        triggersModelItem.name
    }

    Log.d("triggerUpdate", " : ")
}
