/*
 * Converts a stored seizure event from its older encoded form into the current field layout, and
 * rewrites the saved VNS swipe and rescue medication rows. The Events helpers change the passed
 * event in place: numeric codes become names from TYPES_MIGRATION or mood strings, a total of
 * seconds becomes hours, minutes and seconds, JSON arrays held in single fields are spread over
 * per-item fields or joined into id lists, and a thumbnail is recompressed to Base64.
 * moodAndSeizureTypeUpdate turns type into a name before the severity handling compares it with
 * TYPES_MIGRATION entries. Several helpers catch and print exceptions, so a bad value only cuts
 * short the rest of that helper. Some helpers also write details or flags into Prefs.
 */
package com.qualetra.qualetra.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import android.util.Log
import com.google.gson.Gson
import com.qualetra.qualetra.common.ActionType
import com.qualetra.qualetra.di.module.util.Prefs
import com.qualetra.qualetra.models.RmsDbMigrationModel
import com.qualetra.qualetra.models.TriggersModel
import com.qualetra.qualetra.models.VnsDbMigrateModel
import com.qualetra.qualetra.repo.api.retrofit.events.model.Events
import com.qualetra.qualetra.repo.local.rescuemeds.RMADbRepository
import com.qualetra.qualetra.repo.local.vnsswipe.VNSDbRepository
import com.qualetra.qualetra.ui.screens.events.EventConstant
import java.io.ByteArrayOutputStream

object MigrationUtil {
    /**
     * Stored type and mood are 1-based numeric strings, so type "6" becomes TYPES_MIGRATION[5],
     * "Infantile Spasms (cluster)". A non-numeric or out-of-range value throws, is caught here,
     * and the severity split and mood steps after it are then skipped.
     */
    fun moodAndSeizureTypeUpdate(event: Events, context: Context) {

        try {
            if (!event.type.isNullOrEmpty()) {
                event.type = TYPES_MIGRATION[event.type?.toInt()!! - 1]
            }

            // Must follow the type conversion, because setSeverityAndSpasms compares event.type
            // with TYPES_MIGRATION names and would match nothing against a numeric code.
            setSeverityAndSpasms(event)

            if (!event.triggermood.isNullOrEmpty()) {
                val moodList = EventConstant.MOODS.map { context.getString(it) }

                // Mood "1" picks the first entry of MOODS. The stored text is whatever that
                // resource resolves to through the given context.
                event.triggermood = moodList[event.triggermood?.toInt()!! - 1]
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    /**
     * Splits a total in length_sec into three fields, for example "3725" into hour "1", min "2"
     * and sec "5". Null or empty gives "0" for all three, and the values are not zero padded.
     * Non-numeric input throws and is caught, leaving all three fields unchanged.
     */
    fun secMinHour(event: Events) {
        try {
            val sec = if (event.length_sec?.isNotEmpty() == true) {
                event.length_sec!!.toInt()
            } else {
                0
            }

            val hour: Int? = sec?.div(3600)
            // mod 3600 drops the whole hours first, so div 60 counts only the minutes left over:
            // 3725 mod 3600 is 125, and 125 div 60 is 2.
            val min: Int? = sec?.mod(3600)?.div(60)
            val sec1: Int? = sec?.mod(60)
            event.length_hr = hour.toString()
            event.length_min = min.toString()
            event.length_sec = sec1.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Both GUID fields arrive as JSON arrays and are replaced by comma-separated ids. Two VNS
     * entries with ids a and b give "a,b", VNS_NumTimesUsed "2" and VNS_MagnetUsed "Yes". An empty
     * array gives "", "0" and "No". A null field is left as it is.
     */
    fun vnsSwipeUpdate(event: Events) {
        try {
            if (event.vnsGUIDs != null) {
                val vnsData: VnsDbMigrateModel? =
                    Gson().fromJson(event.vnsGUIDs, VnsDbMigrateModel::class.java)
                val vnsGUIDs = if (vnsData != null && !vnsData.isEmpty()) {
                    vnsData.map { it?.id }.joinToString(",")
                } else {
                    ""
                }
                event.vnsGUIDs = vnsGUIDs
                event.VNS_NumTimesUsed = (vnsData?.size ?: 0).toString()
                event.VNS_MagnetUsed = if ((vnsData?.size ?: 0) > 0) "Yes" else "No"
            }

            // If the VNS JSON failed to parse, the exception skips this block, so the RMS list
            // stays in its JSON form.
            if (event.rmsGUIDs != null) {
                val rmsData: RmsDbMigrationModel? =
                    Gson().fromJson(event.rmsGUIDs, RmsDbMigrationModel::class.java)
                val rmsGUIDs = if (rmsData != null && !rmsData.isEmpty()) {
                    rmsData.map { it?.guid }.joinToString(",")
                } else {
                    ""
                }
                event.rmsGUIDs = rmsGUIDs
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Decodes the stored image bytes, re-encodes them as JPEG at quality 30 and stores the result
     * as single-line Base64. If the bytes cannot be decoded, nothing is written to the stream and
     * AWSThumbnail becomes an empty string. Nothing catches exceptions here, so they reach the
     * caller.
     */
    fun updateAWSThumbnail(events: Events) {
        events.tempAWSThumbnail?.let { bytesEncoded ->
            val bitmap = BitmapFactory.decodeByteArray(bytesEncoded, 0, bytesEncoded.size)
            val outputStream = ByteArrayOutputStream()
            bitmap?.compress(Bitmap.CompressFormat.JPEG, 30, outputStream)
            val awsImage = Base64.encodeToString(outputStream.toByteArray(), Base64.NO_WRAP)
            events.AWSThumbnail = awsImage
        }
    }

    /**
     * Only null or empty fields are replaced. The "00" written here is padded, unlike the values
     * secMinHour produces.
     */
    fun checkNullFillEmpty(events: Events) {
        if (events.descriptType.isNullOrEmpty()) {
            events.descriptType = "SSD"
        }

        if (events.length_hr.isNullOrEmpty()) {
            events.length_hr = "00"
        }

        if (events.length_min.isNullOrEmpty()) {
            events.length_min = "00"
        }

        if (events.length_sec.isNullOrEmpty()) {
            events.length_sec = "00"
        }
    }

    /**
     * triggerdiet holds a JSON list of entries, each with a name and details. Each trimmed name is
     * routed to its own field by exact, case-sensitive match, and names not listed are ignored.
     */
    fun triggerUpdate(event: Events, context: Context) {
        try {
            if (event.triggerdiet != null) {
                val triggers = Gson().fromJson(event.triggerdiet, TriggersModel::class.java)
                // Cleared before the loop because the same field receives the "Irregular Diet"
                // name. Without such an entry it ends empty instead of keeping the JSON.
                event.triggerdiet = ""
                if (triggers != null) {
                    for (trigger in triggers) {
                        when (trigger.name.trim().toString()) {
                            "Bright or flashing lights" -> {
                                event.triggerlight = trigger.name.trim().toString()
                            }

                            "Overtired or irregular sleep" -> {
                                event.triggertired = trigger.name.trim().toString()
                            }

                            "Fever or overheated" -> {
                                event.triggeroverheated = trigger.name.trim().toString()
                            }

                            "Hormonal fluctuations" -> {
                                event.triggerhormonal = trigger.name.trim().toString()
                            }

                            "Other" -> {
                                event.triggerother = trigger.name.trim().toString()
                                event.triggerothervalue = trigger.details

                                // The details also go into Prefs under a single key, so each
                                // migrated event holding "Other" overwrites the value the previous
                                // one stored.
                                Prefs.putString(EventConstant.EventPrefs.TRIGGER_OTHER.value, trigger.details)
                            }

                            "Sick" -> {
                                event.triggersick = trigger.name.trim().toString()
                                event.triggersickdescript = trigger.details

                                Prefs.putString(EventConstant.EventPrefs.TRIGGER_SICK.value, trigger.details)
                            }

                            "Alcohol or drug use" -> {
                                event.triggerAlcDruguse = trigger.name.trim().toString()
                            }

                            "Emotional Stress" -> {
                                event.triggerstress = trigger.name.trim().toString()
                            }

                            "Changes in Medication (including late or missed)" -> {
                                event.triggerchangeinmed = trigger.name.trim().toString()
                            }

                            "Irregular Diet" -> {
                                event.triggerdiet = trigger.name.trim().toString()
                            }
                        }
                        Log.d("triggerUpdate", " : ")
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Follows the same pattern as triggerUpdate, with descriptaura as both the source and the
     * field for "Had an aura". Muscle twitch, muscle stiffness and Other keep their trimmed
     * details beside the name.
     */
    fun descriptionUpdate(event: Events, context: Context) {
        try {
            if (event.descriptaura != null) {
                val triggers = Gson().fromJson(event.descriptaura, TriggersModel::class.java)
                // Cleared for the same reason as triggerdiet: it stays empty unless the list
                // contains "Had an aura".
                event.descriptaura = ""
                if (triggers != null) {
                    for (trigger in triggers) {
                        when (trigger.name.trim().toString()) {
                            "Had an aura" -> {
                                event.descriptaura = trigger.name.trim().toString()
                            }

                            "Automatic repeated movements" -> {
                                event.descriptautomove = trigger.name.trim().toString()
                            }

                            "Loss of urine or bowel control" -> {
                                event.descripturinebowel = trigger.name.trim().toString()
                            }

                            "Loss of ability to communicate" -> {
                                event.descriptlosscomm = trigger.name.trim().toString()
                            }

                            "Change in awareness" -> {
                                event.descriptawareness = trigger.name.trim().toString()
                            }

                            "Muscle twitch in" -> {
                                event.descriptmustwitch = trigger.name.trim().toString()
                                event.descriptmustwitval = trigger.details.trim().toString()
                            }

                            "Other" -> {
                                event.descriptother = trigger.name.trim().toString()
                                event.descriptothervalue = trigger.details.trim().toString()

                                Prefs.putString(EventConstant.EventPrefs.DESCRIPTION_OTHER.value, trigger.details)
                            }

                            "Muscle stiffness in" -> {
                                event.descriptmusstiff = trigger.name.trim().toString()
                                event.descriptmuscstiffvalue = trigger.details.trim().toString()
                            }
                        }
                    }
                }
            }
            Log.d("descriptionUpdate", " $event: ")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * postDescriptions is never a destination in the loop, so it is cleared only after all entries
     * have been routed.
     */
    fun postDescriptionUpdate(event: Events, context: Context) {
        try {
            if (event.postDescriptions != null) {
                val triggers = Gson().fromJson(event.postDescriptions, TriggersModel::class.java)

                if (triggers != null) {
                    for (trigger in triggers) {
                        when (trigger.name.trim().toString()) {
                            "Remembers event" -> {
                                event.posteventrecalection = trigger.name.trim().toString()
                            }

                            "Other" -> {
                                event.postother = trigger.name.trim().toString()
                                event.postothervalue = trigger.details

                                Prefs.putString(EventConstant.EventPrefs.POST_DESCRIPTION_OTHER.value, trigger.details)
                            }

                            "Muscle weakness" -> {
                                event.postmusweakness = trigger.name.trim().toString()
                            }

                            "Unable to communicate" -> {
                                event.postlosscommuni = trigger.name.trim().toString()
                            }

                            "Sleepy" -> {
                                event.postsleepy = trigger.name.trim().toString()
                            }
                        }
                    }
                }
            }

            // This also runs when postDescriptions was null, but not when parsing throws, which
            // leaves the JSON in place.
            event.postDescriptions = ""
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sets logPostDescript unconditionally. Notes holding an empty JSON array "[]" become an empty
     * string.
     */
    fun setDefaultValue(event: Events) {
        event.logPostDescript = "Yes"
        if (event.descriptnotes.toString() == "[]") {
            event.descriptnotes = ""
        }

        // Copies the string flags "Yes" into the boolean settings. Any other value leaves the
        // boolean untouched.
        if (Prefs.getString("log_rms") == "Yes") {
            Prefs.putBoolean("rescueMedsEnabled", true)
        }

        if (Prefs.getString("log_vns") == "Yes") {
            Prefs.putBoolean("vnsSwipesEnabled", true)
        }
    }

    /**
     * Loads every VNS swipe, converts its three timestamp fields with formatSecondToDate and
     * writes each row back one at a time, so a failure partway through leaves the earlier rows
     * already updated. Rows with remote equal to 1 get NONE, and all others get ADD.
     */
    suspend fun vnsDbUpdate(
        vnsDbRepository: VNSDbRepository,
        dateTimeConvertUtil: DateTimeConvertUtil
    ) {
        val vnsList = vnsDbRepository.getAllVnsSwipes()
        vnsList.forEach {
            it.Date_Time_Administered =
                dateTimeConvertUtil.formatSecondToDate(it.Date_Time_Administered)
            it.Created_At_GMT = dateTimeConvertUtil.formatSecondToDate(it.Created_At_GMT)
            it.LastUpdated_SourceApp_GMT =
                dateTimeConvertUtil.formatSecondToDate(it.LastUpdated_SourceApp_GMT)
            it.actionType = if (it.remote == 1) {
                ActionType.NONE.key
            } else {
                ActionType.ADD.key
            }

            vnsDbRepository.update(it)
        }
    }

    /**
     * Does the same as vnsDbUpdate for rescue medication rows, whose fields start with lowercase
     * letters.
     */
    suspend fun rmsDbUpdate(
        rmaDbRepository: RMADbRepository,
        dateTimeConvertUtil: DateTimeConvertUtil
    ) {
        val list = rmaDbRepository.getAllRescueMeds()
        list.forEach {
            it.date_Time_Administered =
                dateTimeConvertUtil.formatSecondToDate(it.date_Time_Administered)
            it.created_At_GMT = dateTimeConvertUtil.formatSecondToDate(it.created_At_GMT)
            it.lastUpdated_SourceApp_GMT =
                dateTimeConvertUtil.formatSecondToDate(it.lastUpdated_SourceApp_GMT)

            it.actionType = if (it.remote == 1) {
                ActionType.NONE.key
            } else {
                ActionType.ADD.key
            }

            rmaDbRepository.update(it)
        }
    }

    /**
     * Checks if every character of the given string is a digit from 0 to 5.
     */
    private fun isNumeric(str: String): Boolean {
        // An empty string returns true. "45" passes, while "6", "9" or any non-digit fails.
        for (c in str) {
            if (c < '0' || c >= '6') return false
        }
        return true
    }

    /**
     * Set severity based on seizure type.
     */
    private fun setSeverityAndSpasms(event: Events) {
        try {
            // TYPES_MIGRATION[5] is "Infantile Spasms (cluster)" and TYPES_MIGRATION[7] is
            // "Myoclonic Cluster".
            if (event.type == TYPES_MIGRATION[5]) {
                event.run {
                    if (type_ISSeverity?.isNotEmpty() == true) {
                        // For this type, type_ISSeverity held "count;severity", so "12;3" splits
                        // into spasm count "12" and severity "3". A value without ";" makes get(1)
                        // throw, which is caught, and the increment below is then skipped.
                        val severity =
                            type_ISSeverity?.split(";")

                        // A first part equal to the text of Int.MAX_VALUE is stored as an empty
                        // spasm count.
                        val spasmNumber = if (severity?.first() == Int.MAX_VALUE.toString()) {
                            ""
                        } else {
                            severity?.first()
                        }

                        type_ISSpasmNum = spasmNumber
                        type_ISSeverity = severity?.get(1)
                    }
                }

                // Runs on the severity that is already split and shifts it up by one, so "3"
                // becomes "4" and "2147483647;0" ends with severity "1". Values with a digit above
                // 5 or any other character stay unchanged.
                event.run {
                    if (type_ISSeverity?.orEmpty()?.isNotEmpty() == true) {
                        if (isNumeric(type_ISSeverity.orEmpty())) {

                            type_ISSeverity = ((type_ISSeverity?.orEmpty().takeIf {
                                it?.isNotEmpty() == true
                            } ?: "0").toInt().plus(1)).toString()
                        }
                    }
                }
            } else if (event.type == TYPES_MIGRATION[7]) {
                // For Myoclonic Cluster, the whole severity value moves to myoClusterCount, with
                // the Int.MAX_VALUE text becoming empty, and the severity is then cleared.
                event.run {
                    myoClusterCount =
                        if (type_ISSeverity == Int.MAX_VALUE.toString()) "" else type_ISSeverity
                    type_ISSeverity = ""
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

}

/**
 * Holds 17 names, and a stored code n maps to index n - 1. Reordering or inserting names changes
 * every migrated type and the indices 5 and 7 that setSeverityAndSpasms checks. Code 0 or anything
 * above 17 throws and is caught in moodAndSeizureTypeUpdate.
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
        "Aura Only",
        "Dissociative (PNES)"
)
