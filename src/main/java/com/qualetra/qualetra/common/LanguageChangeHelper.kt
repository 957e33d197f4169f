/*
 * Turns seizure-event fields into localized display strings. Three builders feed fixed groups of
 * Events fields through setData: trigger, post-event and event-description fields. Each builder
 * keeps the resulting strings in field order, drops blanks and returns them as a Compose snapshot
 * list. getEnglishString goes the other way: it finds the string resource whose current-locale
 * text matches the input and returns that resource's English text.
 */
package com.qualetra.qualetra.common

import android.content.Context
import android.content.res.Configuration
import android.util.Log
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.core.content.ContextCompat
import com.qualetra.qualetra.R
import com.qualetra.qualetra.repo.api.retrofit.events.model.Events
import com.qualetra.qualetra.ui.screens.events.EventConstant
import java.util.Locale

object LanguageChangeHelper {
    fun setTriggerData(context: Context, seizure: Events): SnapshotStateList<String> {
        val string:  SnapshotStateList<String> = mutableStateListOf()
        val temp  =  mutableStateListOf<String>()
        // The add order fixes the on-screen order. A field with no matching string simply leaves a
        // gap that the filter removes.
        temp.add(setData(seizure.triggerchangeinmed,context))
        temp.add(setData(seizure.triggertired,context))
        temp.add(setData(seizure.triggerdiet,context))
        temp.add(setData(seizure.triggerAlcDruguse,context))
        temp.add(setData(seizure.triggerlight,context))
        temp.add(setData(seizure.triggerstress,context))
        temp.add(setData(seizure.triggeroverheated,context))
        temp.add(setData(seizure.triggerhormonal,context))
        temp.add(setData(seizure.triggersick,context))
        temp.add(setData(seizure.triggerother,context))

        // Blank results come from null, empty or unmapped fields, and dropping them means only
        // resolved labels are shown.
        string.addAll(temp.filter { it.isNotBlank() })

        return  string
    }

    fun setPostEventDescription(
        context: Context,
        seizure: Events
    ): SnapshotStateList<String> {
        val string:  SnapshotStateList<String> = mutableStateListOf()
        val temp  =  mutableStateListOf<String>()
        temp.add(setData(seizure.postlosscommuni,context))
        temp.add(setData(seizure.posteventrecalection,context))
        temp.add(setData(seizure.postmusweakness,context))
        temp.add(setData(seizure.postsleepy,context))
        temp.add(setData(seizure.postother,context))

        string.addAll(temp.filter { it.isNotBlank() })

        return  string
    }

    fun setEventDescription(context: Context, seizure: Events): SnapshotStateList<String> {
        val string:  SnapshotStateList<String> = mutableStateListOf()
        val temp  =  mutableStateListOf<String>()
        temp.add(setData(seizure.descriptaura,context))
        temp.add(setData(seizure.descripturinebowel,context))
        temp.add(setData(seizure.descriptawareness,context))
        temp.add(setData(seizure.descriptautomove,context))
        temp.add(setData(seizure.descriptlosscomm,context))
        temp.add(setData(seizure.descriptmusstiff,context))
        temp.add(setData(seizure.descriptmustwitch,context))
        temp.add(setData(seizure.descriptother,context))

        string.addAll(temp.filter { it.isNotBlank() })

        return  string
    }

    /**
     * Returns "" for null or empty input, and also for any key that fails to resolve.
     */
    fun setData(value: String?, context: Context):String {
        var data = ""
        try {
            if ((value?: "").isNotEmpty()) {
                // An untrimmed key " tired" looks up "tired". A missing key falls back to id 0,
                // which getString rejects with an exception, and the catch below turns that into
                // "".
                data = ContextCompat.getString(context, EventConstant.stringSet[(value?: "").trim()] ?: 0)
            }
        } catch (e: Exception) {
            Log.d("SetDataError", value?: "")
        }

        return data
    }

    fun getEnglishString(stringToSearch: String?, context: Context):String{
        // Null does not return here. It scans every resource, matches none and ends as "".
        if (stringToSearch?.isEmpty() == true) return ""

        // Resource ids are read reflectively from every field of R.string. Each one is resolved in
        // the current locale and compared with the input.
        R.string::class.java.fields.forEach { field ->
            val id = field.getInt(field)
            val englishStrings = ContextCompat.getString(context, id)

            if (englishStrings == stringToSearch) {
                val configuration = Configuration(context.resources.configuration)
                configuration.setLocale(Locale("en"))
                val localizedContext = context.createConfigurationContext(configuration)
                // The text is re-read through a copy of the configuration set to the "en" locale,
                // so a match in another language yields the English text.
                return localizedContext.getText(id).toString()
            }
        }
        // With no match the input comes back unchanged.
        return stringToSearch?:""
    }
}
