package com.qualetra.qualetra.ui.screens.events

import android.content.Context
import android.os.Build
import android.os.Environment
import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.qualetra.qualetra.R
import com.qualetra.qualetra.common.ActionType
import com.qualetra.qualetra.common.LanguageChangeHelper
import com.qualetra.qualetra.di.module.util.Prefs
import com.qualetra.qualetra.repo.api.retrofit.events.model.Events
import com.qualetra.qualetra.ui.screens.events.EventConstant.EventPrefs
import com.qualetra.qualetra.ui.screens.events.view_model.AddEditEventViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import java.util.UUID

// Maps the entered event fields onto a copy of the seizure record and hands it
// to the view model for saving or updating.
private fun saveDataInDatabase(
    seizure: Events,
    guid: String,
    viewModel: AddEditEventViewModel,
    date: MutableState<String>,
    selectedTime: MutableState<String>,
    selectedType: String,
    selectedMood: String,
    selectedHour: String,
    selectedMinute: String,
    selectedSecond: String,
    triggerNotes: String,
    descriptionList: SnapshotStateList<String>,
    descNotes: String,
    postEventdescNotes: String,
    spasmincluster: String,
    selectedSeverity: String,
    eventincluster: String,
    triggerList: SnapshotStateList<String>,
    postEventDescList: SnapshotStateList<String>,
    postevendescOther: String,
    triggerSickValue: String,
    triggerOtherValue: String,
    descMusclStiff: String,
    descMusclTwitch: String,
    descOtherVal: String,
    allrmsGuids: String,
    allvnsGuids: String,
    isAddEvent: Boolean,
    videoPath: String,
    context: Context,
) {
    val copySeizure = seizure.copy()
    // A new event takes the GUID supplied by the caller, and an empty GUID is replaced with a
    // random UUID. The GUID must be set before the RMS and VNS records are linked to it below.
    if (isAddEvent) {
        copySeizure.GUID = guid
    }
    if (copySeizure.GUID.isEmpty()) {
        copySeizure.GUID = UUID.randomUUID().toString()
    }

    // Entered and last-updated times come from the date and time the user picked, not from the
    // clock.
    copySeizure.date_Time =
        viewModel.formatYyyyMMddHHmmss(date.value, selectedTime.value).toString()
    copySeizure.dateTimeEntered =
        viewModel.formatYyyyMMddHHmmssGMT(date.value, selectedTime.value).toString()
    copySeizure.lastUpdated =
        viewModel.formatYyyyMMddHHmmssGMT(date.value, selectedTime.value).toString()

    var selTyp = LanguageChangeHelper.getEnglishString(selectedType, context)
    // A type that has no English mapping is stored as "Unknown".
    if (selTyp.isEmpty()) selTyp = "Unknown"

    copySeizure.type = selTyp
    copySeizure.triggermood =
        LanguageChangeHelper.getEnglishString(selectedMood, context)

    copySeizure.length_hr = selectedHour
    copySeizure.length_min = selectedMinute
    copySeizure.length_sec = selectedSecond
    copySeizure.actionType = selectedType

    copySeizure.triggernotes = triggerNotes
    copySeizure.descriptnotes = descNotes
    copySeizure.postnotes = postEventdescNotes
    copySeizure.type_ISSeverity = selectedSeverity
    copySeizure.type_ISSpasmNum = spasmincluster
    copySeizure.myoClusterCount = eventincluster
    copySeizure.descriptType = "SSD"

    // The pattern stamps the moment of saving in device-local time with its offset, such as
    // "+05:30", or "Z" at zero offset.
    val simpleDateFormat1 = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX")
    simpleDateFormat1.timeZone = TimeZone.getDefault()
    val time = simpleDateFormat1.format(Date())

    copySeizure.event_UTC_DateTime = time.replace("GMT","")

    copySeizure.enteredDevice = "${Build.MANUFACTURER} ${Build.MODEL}"
    copySeizure.enteredOS = Build.VERSION.RELEASE
    copySeizure.enteredPlatform = "Android"
    copySeizure.logTriggers = "Yes"
    // Any existing post-description is kept, and null becomes an empty string.
    copySeizure.postDescriptions = copySeizure.postDescriptions ?: ""
    copySeizure.eventLocationLAT = ""
    copySeizure.eventLocationLNG = ""
    copySeizure.eventLocationLNG = ""
    copySeizure.postothervalue = postevendescOther

    copySeizure.triggersickdescript = triggerSickValue
    copySeizure.triggerothervalue = triggerOtherValue
    copySeizure.descriptmuscstiffvalue =
        LanguageChangeHelper.getEnglishString(descMusclStiff, context)
    copySeizure.descriptmustwitval =
        LanguageChangeHelper.getEnglishString(descMusclTwitch, context)
    copySeizure.descriptothervalue = descOtherVal
    // The path can arrive as the literal text "null"; in that case, or when empty, the copied
    // record keeps its existing video URL.
    if (videoPath.isNotEmpty() && videoPath != "null") {
        copySeizure.AWSLowResolutionVideoUrl = videoPath
    }

    // With no newly stored answer for an existing event, keep its saved value (or "not selected")
    copySeizure.VNS_UsedBy =
        if (Prefs.getString(EventPrefs.VNS_USED_BY.value) == "" && seizure.GUID.isNotEmpty()) (seizure.VNS_UsedBy ?: "").ifEmpty { context.getString(R.string.not_selected) }
        else Prefs.getString(EventPrefs.VNS_USED_BY.value)

    // The answer is chosen first and then mapped to English, so the localized "not selected" text
    // is stored in English as well.
    copySeizure.VNS_UsedBy = LanguageChangeHelper.getEnglishString(copySeizure.VNS_UsedBy, context)

    copySeizure.VNS_DecreasedIntensity =
        if (Prefs.getString(EventPrefs.DID_MAGNET_REDUCE_SEIZURE.value) == "" && seizure.GUID.isNotEmpty()) (seizure.VNS_DecreasedIntensity ?: "").ifEmpty { context.getString(R.string.not_selected) }
        else Prefs.getString(EventPrefs.DID_MAGNET_REDUCE_SEIZURE.value)

    copySeizure.VNS_DecreasedIntensity = LanguageChangeHelper.getEnglishString(copySeizure.VNS_DecreasedIntensity, context)

    copySeizure.VNS_StoppedSeizure =
        if (Prefs.getString(EventPrefs.DID_MAGNET_STOP.value) == "" && seizure.GUID.isNotEmpty()) (seizure.VNS_StoppedSeizure ?: "").ifEmpty { context.getString(R.string.not_selected) }
        else Prefs.getString(EventPrefs.DID_MAGNET_STOP.value)

    copySeizure.VNS_StoppedSeizure = LanguageChangeHelper.getEnglishString(copySeizure.VNS_StoppedSeizure, context)

    copySeizure.VNS_DecreasedAfterEffects =
        if (Prefs.getString(EventPrefs.DID_MAGNET_REDUCE_AFTER.value) == "" && seizure.GUID.isNotEmpty()) (seizure.VNS_DecreasedAfterEffects ?: "").ifEmpty { context.getString(R.string.not_selected) }
        else Prefs.getString(EventPrefs.DID_MAGNET_REDUCE_AFTER.value)

    copySeizure.VNS_DecreasedAfterEffects = LanguageChangeHelper.getEnglishString(copySeizure.VNS_DecreasedAfterEffects, context)

    // Clear the stored VNS answers
    Prefs.putString(EventPrefs.VNS_USED_BY.value, "")
    Prefs.putString(EventPrefs.DID_MAGNET_REDUCE_SEIZURE.value, "")
    Prefs.putString(EventPrefs.DID_MAGNET_STOP.value, "")
    Prefs.putString(EventPrefs.DID_MAGNET_REDUCE_AFTER.value, "")

    // This replaces the actionType set from the selected type above.
    if (isAddEvent) {
        copySeizure.actionType = ActionType.ADD.key
    } else {
        copySeizure.actionType = ActionType.UPDATE.key
    }

    copySeizure.rmsGUIDs = allrmsGuids
    copySeizure.vnsGUIDs = allvnsGuids.removePrefix(",")

    // Every description flag is cleared first, so items the user deselected do not keep their old
    // values. Only the labels found in the list are set again.
    copySeizure.descriptaura = ""
    copySeizure.descripturinebowel = ""
    copySeizure.descriptawareness = ""
    copySeizure.descriptautomove = ""
    copySeizure.descriptlosscomm = ""
    copySeizure.descriptmusstiff = ""
    copySeizure.descriptmustwitch = ""
    copySeizure.descriptother = ""
    // The count comes from the comma list after dropping a leading comma, for example ",a,b"
    // becomes "a,b" and gives 2.
    copySeizure.VNS_NumTimesUsed = allvnsGuids.removePrefix(",").split(",").size.toString()

    // Entries are trimmed and matched against the localized labels. The stored text is fixed
    // English whatever the display language.
    for (des in descriptionList) {
        if (des.trim() == context.getString(R.string.had_aura)) {
            copySeizure.descriptaura = "Had an aura"
        } else if (des.trim() == context.getString(R.string.loss_of_urine)) {
            copySeizure.descripturinebowel = "Loss of urine or bowel control"
        } else if (des.trim() == context.getString(R.string.changes_awareness)) {
            copySeizure.descriptawareness = "Change in awareness"
        } else if (des.trim() == context.getString(R.string.automatic_repeated_movement)) {
            copySeizure.descriptautomove = "Automatic repeated movements"
        } else if (des.trim() == context.getString(R.string.loss_ability)) {
            copySeizure.descriptlosscomm = "Loss of ability to communicate"
        } else if (des.trim() == context.getString(R.string.muscle_stiffness)) {
            copySeizure.descriptmusstiff = "Muscle stiffness in "
        } else if (des.trim() == context.getString(R.string.muscle_twitch)) {
            copySeizure.descriptmustwitch = "Muscle twitch in "
        } else if (des.trim() == context.getString(R.string.other)) {
            copySeizure.descriptother = "Other"
        }
    }

    // Trigger flags are reset for the same reason as the description flags, so deselected triggers
    // are cleared.
    copySeizure.triggertired = ""
    copySeizure.triggerdiet = ""
    copySeizure.triggerAlcDruguse = ""
    copySeizure.triggerstress = ""
    copySeizure.triggerlight = ""
    copySeizure.triggeroverheated = ""
    copySeizure.triggerhormonal = ""
    copySeizure.triggersick = ""
    copySeizure.triggerother = ""
    copySeizure.triggerchangeinmed = ""

    // Trigger entries are matched exactly as given, without trimming.
    for (trig in triggerList) {
        if (trig == context.getString(R.string.overtired)) {
            copySeizure.triggertired = "Overtired or irregular sleep"
        } else if (trig == context.getString(R.string.irregular)) {
            copySeizure.triggerdiet = "Irregular Diet"
        } else if (trig == context.getString(R.string.alcohol_drug)) {
            copySeizure.triggerAlcDruguse = "Alcohol or drug use"
        } else if (trig == context.getString(R.string.bright_light)) {
            copySeizure.triggerlight = "Bright or flashing lights"
        } else if (trig == context.getString(R.string.emotional_stress)) {
            copySeizure.triggerstress = "Emotional Stress"
        } else if (trig == context.getString(R.string.fever_overheated)) {
            copySeizure.triggeroverheated = "Fever or overheated"
        } else if (trig == context.getString(R.string.hormonal_fluctuation)) {
            copySeizure.triggerhormonal = "Hormonal fluctuations"
        } else if (trig == context.getString(R.string.sick)) {
            copySeizure.triggersick = "Sick"
        } else if (trig == context.getString(R.string.other)) {
            copySeizure.triggerother = "Other"
        } else if (trig == context.getString(R.string.changes_in_medication)) {
            copySeizure.triggerchangeinmed = "Changes in Medication (including late or missed)"
        }
    }

    // Post-event flags are reset in the same way before the list sets them again.
    copySeizure.posteventrecalection = ""
    copySeizure.postlosscommuni = ""
    copySeizure.postsleepy = ""
    copySeizure.postother = ""
    copySeizure.postmusweakness = ""

    for (trig in postEventDescList) {
        if (trig == context.getString(R.string.remember_event)) {
            copySeizure.posteventrecalection = "Remembers event"
        } else if (trig == context.getString(R.string.unable_communicate)) {
            copySeizure.postlosscommuni = "Unable to communicate"
        } else if (trig == context.getString(R.string.sleepy)) {
            copySeizure.postsleepy = "Sleepy"
        } else if (trig == context.getString(R.string.other)) {
            copySeizure.postother = "Other"
        } else if (trig == context.getString(R.string.muscle_weak)) {
            copySeizure.postmusweakness = "Muscle weakness"
        }
    }


    Log.d("iiiiRobini", copySeizure.AWSThumbnail ?: "")
    // A thumbnail is generated only when the original record had none and the video lies under the
    // public Movies directory; other paths get no new thumbnail here.
    if (seizure.AWSThumbnail.isNullOrEmpty()) {
        copySeizure.AWSLowResolutionVideoUrl?.let { path ->
            if (path.startsWith(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).toString())) {
                copySeizure.AWSThumbnail =
                    viewModel.getThumbnailFromVideo(copySeizure.AWSLowResolutionVideoUrl ?: "")
            }
        }
    }

    // New events are inserted and existing ones are updated.
    if (isAddEvent) {
        viewModel.saveEventInDB(copySeizure)
    } else {
        viewModel.updateEventInDB(copySeizure, true)
    }


    // Linking to the event GUID happens after the save or update call, once the GUID is final.
    copySeizure.rmsGUIDs?.let {
        viewModel.updateEventGuidInRMS(it, copySeizure.GUID)
    }

    copySeizure.vnsGUIDs?.let {
        viewModel.updateEventGuidInVNS(it, copySeizure.GUID)
    }
    // Here a raw length of 2 or less counts as no magnet use, so "" and "," both give "No".
    copySeizure.VNS_MagnetUsed = if (allvnsGuids.length <= 2) "No" else "Yes"
    // Signals the screen to close.
    viewModel.launchFinish.value = true

}
