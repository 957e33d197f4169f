/*
 * Runs the screen that adds or edits one seizure event. The activity reads an Events record, and
 * optionally a recorded video path, from its intent, builds the trigger, description and
 * post-event lists, and hosts the Compose form EventViewOption. Other activities return their
 * picks through launchers: the activity's launcher replaces a whole selection list or the seizure
 * type, and the form's own launcher attaches rescue meds and VNS swipes. Short detail texts such
 * as the sick, other, muscle-location and VNS answers pass between the form, its row dialogs and
 * the save step through Prefs, so those keys act as shared state for the whole screen. Save copies
 * the record, maps the on-screen labels to English field values, writes it through the view model
 * and sets launchFinish. The observer registered in onResume then either finishes the activity or
 * first runs a sync screen.
 */
package com.qualetra.qualetra.ui.screens.events

import android.annotation.SuppressLint
import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.widget.DatePicker
import android.widget.TimePicker
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import com.qualetra.qualetra.R
import com.qualetra.qualetra.common.ActionType
import com.qualetra.qualetra.common.LanguageChangeHelper
import com.qualetra.qualetra.di.module.util.Prefs
import com.qualetra.qualetra.repo.api.retrofit.events.model.Events
import com.qualetra.qualetra.repo.api.retrofit.rma.model.RescueMedAdmin
import com.qualetra.qualetra.repo.api.retrofit.vns.model.VNSSwipes
import com.qualetra.qualetra.theme.Colors
import com.qualetra.qualetra.theme.STrackerTheme
import com.qualetra.qualetra.theme.STypography
import com.qualetra.qualetra.ui.activity.CheckboxActivity
import com.qualetra.qualetra.ui.activity.SeizureTypeActivity
import com.qualetra.qualetra.ui.activity.SyncTransparentActivity
import com.qualetra.qualetra.ui.activity.VideoAction
import com.qualetra.qualetra.ui.common.header.HeaderModel
import com.qualetra.qualetra.ui.common.header.TopAppBarComposable
import com.qualetra.qualetra.ui.common.title.SmallHeader
import com.qualetra.qualetra.ui.common.ui.AlertDialogYesNo
import com.qualetra.qualetra.ui.common.ui.EventListItem
import com.qualetra.qualetra.ui.common.ui.ListDoubleItem
import com.qualetra.qualetra.ui.common.ui.ListDoubleItemComposable
import com.qualetra.qualetra.ui.common.ui.ListItem
import com.qualetra.qualetra.ui.common.ui.ListItemComposable
import com.qualetra.qualetra.ui.common.ui.ListItemRightIconComposable
import com.qualetra.qualetra.ui.common.ui.SubDialogType
import com.qualetra.qualetra.ui.screens.events.EventConstant.EventPrefs
import com.qualetra.qualetra.ui.screens.events.view_model.AddEditEventViewModel
import com.qualetra.qualetra.ui.screens.more.rescue_meds.AddRescueMedsActivity
import com.qualetra.qualetra.ui.screens.more.rescue_meds.RescueMedsViewModel
import com.qualetra.qualetra.ui.screens.more.vns_swipes.AddEditVnsSwipe
import com.qualetra.qualetra.ui.screens.more.vns_swipes.VnsSwipesViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Hilt supplies this activity's dependencies. Its view models come from viewModels(), so they are
 * scoped to this activity and survive configuration changes.
 */
@AndroidEntryPoint
class AddUpdateEventActivity : Hilt_AddUpdateEventActivity() {

    /**
     * The form uses this view model to save, and onResume uses it to watch launchFinish, so both
     * sides must share this one instance.
     */
    val viewModel: AddEditEventViewModel by viewModels()

    /**
     * The states below are created in onCreate, outside any composition. They live as long as this
     * activity object, and the lint check for unremembered state is suppressed for that reason.
     */
    @SuppressLint("UnrememberedMutableState")
    override fun onCreate(savedInstanceState: Bundle?) {
        // These are lazy delegates. Each view model is created on its first access and lives as
        // long as the activity.
        val rescueMedsViewModel: RescueMedsViewModel by viewModels()
        val vnsSwipesViewModel: VnsSwipesViewModel by viewModels()
        // The "data" extra is required. If it is missing, or holds another type, this cast throws
        // before the screen is built.
        val eventsData = intent.getSerializableExtra("data") as Events

        super.onCreate(savedInstanceState)
        // The path stays empty unless the extra is present. saveDataInDatabase ignores both an
        // empty path and the text "null".
        var videoPath = ""

        if (intent.hasExtra("videoPath")) {
            // getStringExtra gives null when the extra is not a String, and toString() then turns
            // it into the text "null". That is why save checks for that exact text.
            videoPath = intent.getStringExtra("videoPath").toString()
            // This is set before the lists and the form read eventsData, so the video row treats
            // the recording as an attached video from the first frame.
            eventsData.AWSLowResolutionVideoUrl = videoPath
            eventsData.AWSThumbnail = viewModel.getThumbnailFromVideo(videoPath)
        }

        // These helper results go to EventViewOption as SnapshotStateList. The launcher clears and
        // refills the same objects, so the rows recompose without any new reference being passed
        // down.
        var triggerList = LanguageChangeHelper.setTriggerData(
            this, eventsData
        )

        val postEventList = LanguageChangeHelper.setPostEventDescription(
            this, eventsData
        )
        val descriptionItems = LanguageChangeHelper.setEventDescription(
            this, eventsData
        )


        // Held as state read inside setContent, so each returned pick recomposes the form with it.
        val selectedSeizureType = mutableStateOf(LanguageChangeHelper.setData(eventsData.type, this))
        // A null cluster count shows as empty text in the form and is saved as an empty string.
        val clusterValues = mutableStateOf(eventsData.myoClusterCount ?: "")
        val spasmClusterValues = mutableStateOf(eventsData.type_ISSpasmNum ?: "")

        // This GUID is made once in onCreate. It is used only when the event is new, and it is
        // also sent to the rescue med and VNS screens as "eventGUID2", so that records created
        // before saving can point at the GUID the event will get.
        var eventGuid = UUID.randomUUID().toString()

        // A null list starts empty (append(null) would write the text "null").
        var rmsGuids = StringBuilder().append(eventsData.rmsGUIDs ?: "")
        var vnsGuids = StringBuilder().append(eventsData.vnsGUIDs ?: "")
        // This becomes true after any OK result. EventViewOption copies the event's saved detail
        // texts into Prefs only while it is false, so a returning pick does not overwrite what the
        // user has just chosen.
        var comingEmpty = mutableStateOf(false)
        setContent {

            STrackerTheme {
                // This launcher serves SeizureTypeActivity and CheckboxActivity. A cancelled
                // result changes nothing, because every update below sits inside the RESULT_OK
                // branch.
                val startForResult =
                    rememberLauncherForActivityResult(
                        ActivityResultContracts.StartActivityForResult()
                    ) { result: ActivityResult ->
                        if (result.resultCode == Activity.RESULT_OK) {
                            comingEmpty.value = true
                            val intent = result.data
                            // Handle the Intent
                            intent?.let {
                                // A missing "selectedCheckedItem" list skips the list replacement,
                                // but the seizure-type extras further down are still applied.
                                val selectedList =
                                    it.getStringArrayListExtra("selectedCheckedItem")
                                selectedList?.let {
                                    val screenValue = intent.getStringExtra("selected_screen")
                                    // The "selected_screen" tag picks which list the result
                                    // replaces. An unknown tag, or a missing one, leaves all three
                                    // lists unchanged.
                                    when (screenValue) {
                                        "selectedDesc" -> {
                                            // The list is cleared and refilled rather than
                                            // reassigned, because the form holds this same object.
                                            // A new list would never reach it.
                                            descriptionItems.clear()
                                            descriptionItems.addAll(selectedList)
                                            // The checkbox screen may have changed the muscle
                                            // locations in Prefs. They are copied into eventsData
                                            // here, which is where EventDescItem reads them for a
                                            // saved event.
                                            eventsData.descriptmustwitval =
                                                Prefs.getString(
                                                    EventConstant.EventPrefs.DESCRIPTION_MUSCLE_TWITCH.value,
                                                )
                                            eventsData.descriptmuscstiffvalue =
                                                Prefs.getString(
                                                    EventConstant.EventPrefs.DESCRIPTION_MUSCLE_STIFF.value,
                                                )
                                        }

                                        "selectedTrigger" -> {
                                            // Same clear-and-refill rule: the whole list is
                                            // replaced by the returned selection, in the order it
                                            // was returned.
                                            triggerList.clear()
                                            triggerList.addAll(selectedList)
                                        }

                                        "selectedPostEventDesc" -> {
                                            // Post-event descriptions are replaced the same way.
                                            // Their "other" text is not copied here; it stays in
                                            // Prefs until save.
                                            postEventList.clear()
                                            postEventList.addAll(selectedList)
                                        }
                                    }
                                }
                            }

                            // These extras are applied independently of the selection list, and
                            // each one overwrites its value only when present.
                            intent?.getStringExtra("selectedSeizureType")?.let {
                                selectedSeizureType.value = it
                            }
                            intent?.getStringExtra("eventsCluster")?.let {
                                clusterValues.value = it
                            }
                            intent?.getStringExtra("spasmsCluster")?.let {
                                spasmClusterValues.value = it
                            }
                            intent?.getStringExtra("severity")?.let {
                                eventsData.type_ISSeverity = it
                            }
                        }
                    }

                // The form fills the screen on the app's background colour. Its header and list
                // come from EventViewOption.
                Column(
                    modifier = Modifier
                        .background(color = Colors.BACKGROUND)
                        .fillMaxSize(),
                    verticalArrangement = Arrangement.Top,
                ) {

                    // Plain state values are passed rather than the states themselves. Reading
                    // .value here ties recomposition to each change, and onEvent closes the screen
                    // without saving.
                    EventViewOption(
                        rescueMedsViewModel,
                        vnsSwipesViewModel,
                        selectedSeizureType.value,
                        clusterValues.value,
                        spasmClusterValues.value,
                        eventsData,
                        viewModel,
                        startForResult,
                        triggerList,
                        comingEmpty.value,
                        postEventList,
                        descriptionItems,
                        eventGuid,
                        rmsGuids,
                        vnsGuids,
                        videoPath,
                        onEvent = {
                            finish()
                        }
                    )
                }
            }
        }
    }

    /**
     * The observer is attached in onResume so that it runs after any return from another screen.
     */
    override fun onResume() {
        super.onResume()
        // Old observers are removed first. Otherwise each resume would add another observer, and
        // each of them would finish the screen or start a sync.
        viewModel.launchFinish.removeObservers(this)
        viewModel.launchFinish.observe(this) {
            if (it) {
                // The value is reset before acting. LiveData hands its latest value to a newly
                // attached observer, so a true value left behind would fire again on the next
                // resume.
                viewModel.launchFinish.value = false
                // Auto sync is off when the flag was never stored, in which case saving simply
                // closes the screen.
                val autoSyncEnabled = Prefs.getBoolean("autoSyncEnabled", false);
                if (autoSyncEnabled) {
                    CoroutineScope(Dispatchers.Main).launch {
                        // Waits 600 ms on the main thread, then opens the sync screen. The result
                        // comes back to onActivityResult under request code 1001.
                        delay(600L)
                        val intent = Intent(this@AddUpdateEventActivity, SyncTransparentActivity::class.java);
                        startActivityForResult(intent, 1001);
                    }

                } else {
                    finish()
                }
            }
        }
    }

    /**
     * Only an OK result from the sync screen (code 1001) closes this activity. Any other result
     * leaves the form open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // If we received a result from SyncTransparentActivity (1001), we can now safely finish.
        if (resultCode == RESULT_OK && requestCode == 1001) {
            finish()
        }
    }

}

/**
 * The add/edit event form under its header: date and time, seizure type, seizure length, mood,
 * triggers, descriptions, post-event descriptions with their notes, attached rescue meds and VNS
 * swipes, and the video. An event without a GUID is added, any other is updated. The check icon
 * saves through saveDataInDatabase; back asks before discarding and then calls onEvent.
 */
@Composable
fun EventViewOption(
    rescueMedsViewModel: RescueMedsViewModel,
    vnsSwipesViewModel: VnsSwipesViewModel,
    selectedSeizureType: String,
    clusterValues: String,
    spasmClusterValues: String,
    seizure: Events,
    viewModel: AddEditEventViewModel,
    launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    triggerList: SnapshotStateList<String>,
    comingEmpty: Boolean,
    postEventDescList: SnapshotStateList<String>,
    descriptionList: SnapshotStateList<String>,
    guid: String,
    allrmsGuids: StringBuilder,
    allvnsGuids: StringBuilder,
    videoPath: String,
    onEvent: () -> Unit,
) {
    // isAddEvent is derived from an empty GUID. That one flag chooses the header title, the Prefs
    // seeding, the detail-text source in EventDescItem and the add or update path in save.
    val context = LocalContext.current
    // This scope belongs to the composition, so rescue med and VNS lookups started from the
    // launcher are cancelled if the form leaves composition.
    val scope = rememberCoroutineScope()
    val isAddEvent = seizure.GUID.isEmpty()

    // The rows and Save read the detail texts (sick, other, muscle locations) from Prefs. When a
    // saved event is first opened they are filled from it; a new event keeps the stored defaults.
    remember {
        // A remember with no keys runs this block once, when the form enters composition. The
        // block is kept for its side effect, and its true result is never read.
        if (!comingEmpty && !isAddEvent) {
            Prefs.putString(EventPrefs.TRIGGER_SICK.value, seizure.triggersickdescript)
            Prefs.putString(EventPrefs.TRIGGER_OTHER.value, seizure.triggerothervalue)
            Prefs.putString(EventPrefs.DESCRIPTION_MUSCLE_STIFF.value, seizure.descriptmuscstiffvalue)
            Prefs.putString(EventPrefs.DESCRIPTION_MUSCLE_TWITCH.value, seizure.descriptmustwitval)
            Prefs.putString(EventPrefs.DESCRIPTION_OTHER.value, seizure.descriptothervalue)
            Prefs.putString(EventPrefs.POST_DESCRIPTION_OTHER.value, seizure.postothervalue)
        }
        true
    }

    // An empty date_Time is treated like a missing one (now), as formatMMMMddYYYY does.
    val calendar = remember { viewModel.getCalendar(seizure.date_Time?.ifEmpty { null }) }
    // The date and time texts start from the event and are replaced by the pickers. The picker
    // output is "<month name> <day>, <year>" and "h:mm a" text; save passes both texts to the view
    // model's formatters.
    val date = remember { mutableStateOf(viewModel.formatMMMMddYYYY(seizure.date_Time)) }
    val selectedTime = remember { mutableStateOf(viewModel.formatMMMMddYYYY2(seizure.date_Time)) }
    // The pickers open on the event's date and time. Calendar.MONTH is zero-based, which is the
    // month form DatePickerDialog expects.
    val (datePickerDialog, timePickerDialog) = dateTimeDialogComposable(
        context,
        date,
        calendar.get(Calendar.YEAR),
        calendar.get(Calendar.MONTH),
        calendar.get(Calendar.DAY_OF_MONTH),
        selectedTime,
        calendar.get(Calendar.HOUR_OF_DAY),
        calendar.get(Calendar.MINUTE)
    )

    // A null or blank length becomes "0", the first choice in the pickers. For example, null
    // becomes "", and then "0".
    val selectedHour = remember { mutableStateOf(seizure.length_hr.orEmpty().ifEmpty { "0" }) }
    val selectedMinute = remember { mutableStateOf(seizure.length_min.orEmpty().ifEmpty { "0" }) }
    val selectedSecond = remember { mutableStateOf(seizure.length_sec.orEmpty().ifEmpty { "0" }) }
    val showHourDialog = remember { mutableStateOf(false) }
    val showMinuteDialog = remember { mutableStateOf(false) }
    val showSecondDialog = remember { mutableStateOf(false) }

    // The mood is held in the device language. Save turns it back to English with
    // getEnglishString.
    val selectedMood = remember { mutableStateOf(LanguageChangeHelper.setData(seizure.triggermood, context)) }
    val showMoodDialog = remember { mutableStateOf(false) }

    // Null notes start as empty text. Each notes state is copied into the record only when the
    // check icon is tapped.
    val triggerNotes = remember { mutableStateOf(seizure.triggernotes ?: "") }
    val descNotes = remember { mutableStateOf(seizure.descriptnotes ?: "") }
    val postEventNotes = remember { mutableStateOf(seizure.postnotes ?: "") }

    val showDiscardDialog = remember { mutableStateOf(false) }

    // The records attached to the event, loaded once from the comma-separated GUID lists.
    val attachedRMList = remember { mutableStateListOf<RescueMedAdmin>() }
    val attachedVNSList = remember { mutableStateListOf<VNSSwipes>() }
    // LaunchedEffect(Unit) runs once per entry into composition. The split turns ",a,b" into "a"
    // and "b". An empty builder splits to one empty string, which the filter drops, leaving no
    // records.
    LaunchedEffect(Unit) {
        loadAttachedRecords(
            allrmsGuids.toString().removePrefix(",").split(",").filter { it.isNotEmpty() },
            allvnsGuids.toString().removePrefix(",").split(",").filter { it.isNotEmpty() },
            rescueMedsViewModel,
            attachedRMList,
            vnsSwipesViewModel,
            attachedVNSList
        )
    }

    // AddRescueMedsActivity and AddEditVnsSwipe return the record's "GUID" and an "inputType" of
    // RMA or VMS; the record is then (re)loaded into its list and its GUID added to the event's.
    val launcherRmsVns = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Missing extras become empty strings and are still passed on to the lookup.
            val inputType = result.data?.getStringExtra("inputType") ?: ""
            val rmsVnsGuid = result.data?.getStringExtra("GUID") ?: ""
            scope.launch {
                lookUpRmsVns(
                    inputType, rescueMedsViewModel, rmsVnsGuid, vnsSwipesViewModel,
                    attachedRMList, allrmsGuids, attachedVNSList, allvnsGuids
                )
            }
        }
    }
    val rescueMedAdminItem = RescueMedAdminItem(
        attachedRMList, context, selectedTime, launcherRmsVns, attachedRMList, seizure,
        allrmsGuids, rescueMedsViewModel
    )

    // The Prefs detail texts are read when Save runs, not when the form was built, so edits made
    // in row dialogs since then are included. The GUID builders are turned into strings at that
    // same moment.
    val onSave: () -> Unit = {
        saveDataInDatabase(
            seizure = seizure,
            guid = guid,
            viewModel = viewModel,
            date = date,
            selectedTime = selectedTime,
            selectedType = selectedSeizureType,
            selectedMood = selectedMood.value,
            selectedHour = selectedHour.value,
            selectedMinute = selectedMinute.value,
            selectedSecond = selectedSecond.value,
            triggerNotes = triggerNotes.value,
            descriptionList = descriptionList,
            descNotes = descNotes.value,
            postEventdescNotes = postEventNotes.value,
            spasmincluster = spasmClusterValues,
            selectedSeverity = seizure.type_ISSeverity ?: "",
            eventincluster = clusterValues,
            triggerList = triggerList,
            postEventDescList = postEventDescList,
            postevendescOther = Prefs.getString(EventPrefs.POST_DESCRIPTION_OTHER.value),
            triggerSickValue = Prefs.getString(EventPrefs.TRIGGER_SICK.value),
            triggerOtherValue = Prefs.getString(EventPrefs.TRIGGER_OTHER.value),
            descMusclStiff = Prefs.getString(EventPrefs.DESCRIPTION_MUSCLE_STIFF.value),
            descMusclTwitch = Prefs.getString(EventPrefs.DESCRIPTION_MUSCLE_TWITCH.value),
            descOtherVal = Prefs.getString(EventPrefs.DESCRIPTION_OTHER.value),
            allrmsGuids = allrmsGuids.toString(),
            allvnsGuids = allvnsGuids.toString(),
            isAddEvent = isAddEvent,
            videoPath = videoPath,
            context = context,
        )
    }

    // The back arrow only opens the discard dialog. The check icon is the only save path in this
    // form.
    TopAppBarComposable(
        HeaderModel(
            title = stringResource(if (isAddEvent) R.string.add_event_details else R.string.edit_event_details),
            backButtonVisibility = true,
            rightIcon = R.drawable.baseline_check_24,
            backButtonClick = { showDiscardDialog.value = true },
            rightTextClick = onSave,
        )
    )

    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(Colors.BACKGROUND)
            .padding(horizontal = 20.dp)
    ) {
        // Tapping a row shows its picker. A pick writes straight into the date or time state, and
        // that text is what gets saved.
        item {
            EventFormHeader(R.string.date_time)
            ListDoubleItemComposable(
                ListDoubleItem(0, heading = stringResource(R.string.date), description = date.value),
                modifier = Modifier.background(Color.White),
                click = { datePickerDialog.show() }
            )
            ListDoubleItemComposable(
                ListDoubleItem(0, heading = stringResource(R.string.time), description = selectedTime.value),
                modifier = Modifier.background(Color.White),
                click = { timePickerDialog.show() }
            )

            // The pick comes back through the activity's launcher ("selectedSeizureType",
            // "eventsCluster", "spasmsCluster", "severity").
            EventFormHeader(R.string.seizure_type)
            ListDoubleItemComposable(
                ListDoubleItem(
                    0,
                    heading = stringResource(R.string.seizure_type),
                    description = selectedSeizureType.ifEmpty { stringResource(R.string.select_type) },
                    icon = R.drawable.baseline_keyboard_arrow_right_24,
                    iconVisible = true
                ),
                modifier = Modifier.background(Color.White),
                click = {
                    val intent = Intent(context, SeizureTypeActivity::class.java)
                    intent.putExtra(EventConstant.SELECTED_OPTION, ArrayList(EventConstant.TYPES.map { context.getString(it) }))
                    intent.putExtra(EventConstant.SELECTED_TYPE, EventConstant.SELECTED_SEIZURE_TYPE)
                    intent.putExtra(EventConstant.SELECTED_KEY, selectedSeizureType)
                    intent.putExtra(EventConstant.HEADING, context.getString(R.string.seizure_type))
                    intent.putExtra(EventConstant.EVENT_IN_CLUSTER, clusterValues)
                    intent.putExtra(EventConstant.SPASM_IN_CLUSTER, spasmClusterValues)
                    intent.putExtra(EventConstant.SELECTED_SEVERITY, seizure.type_ISSeverity ?: "")
                    launcher.launch(intent)
                }
            )
            // The stored type is the localized label, so it is compared with localized strings.
            // Only these two types show their extra cluster values.
            if (selectedSeizureType == stringResource(R.string.myoclonic_cluster)) {
                Text(
                    text = "${stringResource(R.string.event_in_cluster)}: $clusterValues",
                    modifier = Modifier.padding(start = 18.dp, top = 4.dp),
                    style = STypography.bodyMedium
                )
            } else if (selectedSeizureType == stringResource(R.string.infantile_spasms)) {
                // The spasm count and the severity share one line. A null severity shows as empty
                // text.
                Text(
                    text = "${stringResource(R.string.spasms_in_cluster)}: $spasmClusterValues " +
                            "${stringResource(R.string.severity)}: ${seizure.type_ISSeverity ?: ""}",
                    modifier = Modifier.padding(start = 18.dp, top = 4.dp),
                    style = STypography.bodyMedium
                )
            }

            // Each length part opens its own list dialog, further down, that stores the picked
            // number as text.
            EventFormHeader(R.string.select_seizure_length)
            ListDoubleItemComposable(
                ListDoubleItem(0, heading = stringResource(R.string.hours), description = selectedHour.value),
                modifier = Modifier.background(Color.White),
                click = { showHourDialog.value = true }
            )
            ListDoubleItemComposable(
                ListDoubleItem(0, heading = stringResource(R.string.minutes), description = selectedMinute.value),
                modifier = Modifier.background(Color.White),
                click = OpenMinuteDialog(showMinuteDialog)
            )
            ListDoubleItemComposable(
                ListDoubleItem(0, heading = stringResource(R.string.seconds), description = selectedSecond.value),
                modifier = Modifier.background(Color.White),
                click = OpenSecondDialog(showSecondDialog)
            )

            EventFormHeader(R.string.mood)
            // An empty mood shows the "not selected" label but is still saved as empty text.
            ListDoubleItemComposable(
                ListDoubleItem(
                    0,
                    heading = stringResource(R.string.mood),
                    description = selectedMood.value.ifEmpty { stringResource(R.string.not_selected) },
                    icon = R.drawable.baseline_arrow_drop_down_24,
                    iconVisible = true
                ),
                modifier = Modifier.background(Color.White),
                click = { showMoodDialog.value = true }
            )

            EventFormHeader(R.string.possible_triggers)
        }
        // There is one row per trigger, and each row reads its label by index from the live list.
        items(triggerList.size, contentType = ItemContentTypeAt(NullContentType, triggerList)) { index ->
            TriggerListItem(index, triggerList, triggerList)
        }
        item {
            // The result comes back through the activity's launcher, which replaces triggerList.
            // Triggers are matched exactly as saved, with no trimming.
            ListItemComposable(
                ListItem(heading = stringResource(R.string.add_or_remove_trigger)),
                modifier = Modifier.background(Color.White),
                click = {
                    launcher.launch(
                        checkboxIntent(
                            context, EventConstant.TRIGGERS, triggerList,
                            R.string.possible_triggers, EventConstant.SELECTED_TRIGGER_EVENT
                        )
                    )
                }
            )
            EventFormHeader(R.string.trigger_notes)
            // The field reports every keystroke into triggerNotes. The record is not touched until
            // save.
            EditableTextField(
                initialValue = triggerNotes.value,
                onValueChange = { triggerNotes.value = it },
                label = stringResource(R.string.trigger_notes),
                placeholder = stringResource(R.string.add_edit_notes)
            )

            EventFormHeader(R.string.event_descriptions)
        }
        // Description rows go through EventDescItem, which adds location or text details for some
        // labels.
        items(
            descriptionList.size,
            contentType = EventDescItemsContentType(EventDescItemsNullKey, descriptionList)
        ) { index ->
            EventDescItem(index, descriptionList, context, seizure, descriptionList)
        }
        item {
            // The current muscle locations travel with the request, so the checkbox screen opens
            // with what Prefs holds now.
            ListItemComposable(
                ListItem(heading = stringResource(R.string.add_or_remove_description)),
                modifier = Modifier.background(Color.White),
                click = {
                    val intent = checkboxIntent(
                        context, EventConstant.DESCRIPTION, descriptionList,
                        R.string.event_descriptions, EventConstant.SELECTED_DESCRIPTION
                    )
                    // SelectTypeScreen starts its muscle location rows from these two extras.
                    intent.putExtra("Muscle Stiffness in", Prefs.getString(EventPrefs.DESCRIPTION_MUSCLE_STIFF.value))
                    intent.putExtra("Muscle Twitch in", Prefs.getString(EventPrefs.DESCRIPTION_MUSCLE_TWITCH.value))
                    launcher.launch(intent)
                }
            )
            EventFormHeader(R.string.description_notes)
            EditableTextField(
                initialValue = descNotes.value,
                onValueChange = { descNotes.value = it },
                label = stringResource(R.string.description_notes),
                placeholder = stringResource(R.string.add_edit_notes)
            )

            EventFormHeader(R.string.post_event_descriptions)
        }
        // Post-event rows go through EventPostItem. Only the "other" row carries extra text.
        items(
            postEventDescList.size,
            contentType = EventPostItemsContentType(EventPostItemsNullKey, postEventDescList)
        ) { index ->
            EventPostItem(index, postEventDescList, postEventDescList)
        }
        item {
            // The returned selection replaces postEventDescList wholesale through the activity's
            // launcher.
            ListItemComposable(
                ListItem(heading = stringResource(R.string.add_or_remove_post_event_description)),
                modifier = Modifier.background(Color.White),
                click = {
                    launcher.launch(
                        checkboxIntent(
                            context, EventConstant.POST_EVENT_DESCRIPTION, postEventDescList,
                            R.string.post_event_descriptions, EventConstant.SELECTED_POST_EVENT_DESC
                        )
                    )
                }
            )
            EventFormHeader(R.string.post_event_notes)
            EditableTextField(
                initialValue = postEventNotes.value,
                onValueChange = { postEventNotes.value = it },
                label = stringResource(R.string.post_event_notes),
                placeholder = stringResource(R.string.add_edit_notes)
            )
        }

        // As on the event details screen, these sections show when the feature is enabled or the
        // event already has such records.
        if (Prefs.getBoolean("rescueMedsEnabled") || attachedRMList.isNotEmpty()) {
            // The header is drawn only while the section is shown, so turning the feature off
            // hides an empty section.
            item { EventFormHeader(R.string.rescue_meds) }
            items(attachedRMList.size, contentType = ContentTypeLambda(DefaultItemKey, attachedRMList)) { index ->
                rescueMedAdminItem.RescueMedAdminItem(this, index)
            }
            item {
                ListItemComposable(
                    ListItem(heading = stringResource(R.string.add_or_remove_rescue_medications)),
                    modifier = Modifier.background(Color.White),
                    click = {
                        val intent = Intent(context, AddRescueMedsActivity::class.java)
                        intent.putExtra("data", RescueMedAdmin(GUID = "") as Serializable)
                        putEventExtras(intent, seizure, guid, date.value, selectedTime.value)
                        launcherRmsVns.launch(intent)
                    }
                )
            }
        }
        if (Prefs.getBoolean("vnsSwipesEnabled") || attachedVNSList.isNotEmpty()) {
            item { EventFormHeader(R.string.vns_swipes) }
            // Editing a swipe sends that swipe's own Created_At_GMT as "eventdate", not the date
            // in the form.
            items(attachedVNSList.size, contentType = ContentTypeLambda(DefaultItemKey, attachedVNSList)) { index ->
                VnsSwipeRow(attachedVNSList[index], attachedVNSList, allvnsGuids, vnsSwipesViewModel) {
                    val intent = Intent(context, AddEditVnsSwipe::class.java)
                    intent.putExtra("data", attachedVNSList[index] as Serializable)
                    intent.putExtra("eventGUID", seizure.GUID)
                    intent.putExtra("seizure", seizure as Serializable)
                    intent.putExtra("eventdate", attachedVNSList[index].Created_At_GMT)
                    intent.putExtra("eventtime", selectedTime.value)
                    launcherRmsVns.launch(intent)
                }
            }
            item {
                ListItemComposable(
                    ListItem(heading = stringResource(R.string.add_vns_swipe)),
                    modifier = Modifier.background(Color.White),
                    click = {
                        val intent = Intent(context, AddEditVnsSwipe::class.java)
                        intent.putExtra("data", VNSSwipes() as Serializable)
                        putEventExtras(intent, seizure, guid, date.value, selectedTime.value)
                        launcherRmsVns.launch(intent)
                    }
                )
            }
        }

        item {
            EventFormHeader(R.string.video)
            // "No video" shows only when all three video URLs are null or blank. A video passed in
            // through "videoPath" has already set the low-resolution URL in onCreate.
            if (seizure.youtubeurl.isNullOrBlank() && seizure.aWSHighResolutionVideoUrl.isNullOrBlank() &&
                seizure.AWSLowResolutionVideoUrl.isNullOrBlank()
            ) {
                ListItemComposable(
                    ListItem(heading = stringResource(R.string.no_video_recorded), isArrowVisible = false, isDividerVisible = false),
                    modifier = Modifier.background(Color.White)
                )
            } else {
                ListItemComposable(
                    ListItem(heading = stringResource(R.string.view_video_details), isDividerVisible = false),
                    modifier = Modifier.background(Color.White),
                    click = VideoAction(context, seizure)
                )
            }
            // The bottom spacer keeps the last row clear of the screen edge.
            Spacer(modifier = Modifier.height(25.dp))
        }
    }

    // Seizure length pickers; each pick stores its value and closes the dialog.
    CustomAlertDialog(
        showDialog = showHourDialog.value,
        onDismissRequest = { showHourDialog.value = false },
        title = stringResource(R.string.hours),
        items = (0..23).map { it.toString() },
        selected = selectedHour.value,
        onItemSelected = HourPickerCallback(selectedHour, showHourDialog)
    )
    // The minute and second choices are "0" to "59" as text, matching the stored length format.
    CustomAlertDialog(
        showDialog = showMinuteDialog.value,
        onDismissRequest = CloseMinuteDialog(showMinuteDialog),
        title = stringResource(R.string.minutes),
        items = (0..59).map { it.toString() },
        selected = selectedMinute.value,
        onItemSelected = MinutePickerCallback(selectedMinute, showMinuteDialog)
    )
    CustomAlertDialog(
        showDialog = showSecondDialog.value,
        onDismissRequest = CloseSecondDialog(showSecondDialog),
        title = stringResource(R.string.seconds),
        items = (0..59).map { it.toString() },
        selected = selectedSecond.value,
        onItemSelected = SecondPickerCallback(selectedSecond, showSecondDialog)
    )
    // The choices are localized mood labels, so selectedMood always holds device-language text
    // until save converts it.
    CustomAlertDialog(
        showDialog = showMoodDialog.value,
        onDismissRequest = { showMoodDialog.value = false },
        title = stringResource(R.string.mood),
        items = EventConstant.MOODS.map { stringResource(it) },
        selected = selectedMood.value,
        onItemSelected = {
            selectedMood.value = it
            showMoodDialog.value = false
        }
    )

    // Confirming calls onEvent, which finishes the activity without saving. Cancel or dismiss only
    // hides the dialog.
    AlertDialogYesNo(
        showDialog = showDiscardDialog.value,
        onDismissRequest = { showDiscardDialog.value = false },
        title = stringResource(R.string.discard_changes),
        text = stringResource(R.string.are_you_sure_you_want_to_discard),
        icon = R.drawable.warning,
        onConfirmClicked = {
            showDiscardDialog.value = false
            onEvent()
        },
        onCancelClicked = { showDiscardDialog.value = false }
    )
}

// Section title of the form, with the space above it.
@Composable
private fun EventFormHeader(title: Int) {
    // Each section title gets 20 dp of space above it and 4 dp below it.
    Spacer(modifier = Modifier.height(20.dp))
    SmallHeader(title)
    Spacer(modifier = Modifier.height(4.dp))
}

// Intent for CheckboxActivity: every option, the ones now selected, the heading, and the
// "selected_screen" tag that comes back with the result and names the list it replaces.
private fun checkboxIntent(
    context: Context,
    options: List<Int>,
    selected: List<String>,
    heading: Int,
    screen: String,
): Intent {
    // The options are resolved from resource ids into localized labels. The currently selected
    // strings go along with them, so the screen can show what is already picked.
    val intent = Intent(context, CheckboxActivity::class.java)
    intent.putStringArrayListExtra("items", ArrayList(options.map { context.getString(it) }))
    intent.putStringArrayListExtra(EventConstant.SELECTED_CHECKED_ITEM, ArrayList(selected))
    // The heading is sent as a string resource id, not as text.
    intent.putExtra(EventConstant.HEADING, heading)
    // The tag is sent under SELECTED_OPTION. The activity's launcher later reads "selected_screen"
    // from the result to decide which list to replace.
    intent.putExtra(EventConstant.SELECTED_OPTION, screen)
    return intent
}

// Extras for adding a rescue med or VNS swipe to this event: a new event is found through
// "eventGUID2", the GUID it will be saved with.
private fun putEventExtras(intent: Intent, seizure: Events, guid: String, date: String, time: String) {
    intent.putExtra("eventdate", date)
    intent.putExtra("eventtime", time)
    // For a new event this GUID is still empty. That is why "eventGUID2", below, carries the GUID
    // the event will be saved with.
    intent.putExtra("eventGUID", seizure.GUID)
    intent.putExtra("eventGUID2", guid)
    intent.putExtra("seizure", seizure as Serializable)
    // "isAdd" is always true here. Editing an existing VNS swipe is launched elsewhere, without
    // this helper.
    intent.putExtra("isAdd", true)
}

/**
 * One row of the description list. Muscle stiffness and muscle twitch show their location (the
 * pending Prefs value for a new event, else the event's), "other" shows its text, and any other
 * label is a plain row; a divider follows every row but the last.
 */
@Composable
private fun LazyItemScope.EventDescItem(
    index: Int,
    items: List<String>,
    context: Context,
    seizure: Events,
    descriptionList: List<String>,
) {
    // The label is compared after trimming, so a label with spaces around it still matches, while
    // the row shows the untrimmed text.
    val item = items[index]
    val trimmed = item.trim()
    // An empty label draws no row, but the divider check below still runs for it.
    if (item.isNotEmpty()) {
        if (trimmed == context.getString(R.string.muscle_stiffness) || trimmed == context.getString(R.string.muscle_twitch)) {
            val isStiff = trimmed == context.getString(R.string.muscle_stiffness)
            val key = if (isStiff) EventPrefs.DESCRIPTION_MUSCLE_STIFF else EventPrefs.DESCRIPTION_MUSCLE_TWITCH
            val stored = if (isStiff) seizure.descriptmuscstiffvalue else seizure.descriptmustwitval
            // A new event shows the pending Prefs value. A saved event shows its stored value,
            // localized if possible, then as stored, and then "not specified" when both are empty.
            val description = if (seizure.GUID.isEmpty()) {
                Prefs.getString(key.value)
            } else {
                LanguageChangeHelper.setData(stored, context)
                    .ifEmpty { (stored ?: "").ifEmpty { context.getString(R.string.not_specified) } }
            }
            // The location dialog writes to the Prefs key chosen above. Save reads that key back
            // and stores the location in English.
            ListItemRightIconComposable(
                EventListItem(heading = item, rightText = description),
                subDialogType = SubDialogType.SCROLL_OPTION,
                subDialogTitle = stringResource(R.string.muscle_location),
                eventPrefs = key,
                dialogitems = EventConstant.MUSCLE_LOCATION.map { stringResource(it) }
            )
        } else if (trimmed == context.getString(R.string.other)) {
            // The "other" text is always read from Prefs. For a saved event, Prefs was filled from
            // the record when the form first opened.
            ListItemRightIconComposable(
                EventListItem(heading = item, rightText = Prefs.getString(EventPrefs.DESCRIPTION_OTHER.value)),
                subDialogType = SubDialogType.EDIT_TEXT,
                subDialogTitle = stringResource(R.string.description_other),
                eventPrefs = EventPrefs.DESCRIPTION_OTHER
            )
        } else {
            ListItemRightIconComposable(EventListItem(heading = item))
        }
    }
    // The divider check compares values, not positions. An earlier label equal to the last one
    // also gets no divider.
    if (item != descriptionList.last()) {
        HorizontalDivider(modifier = Modifier.fillMaxWidth(), thickness = 0.5.dp, color = Color.Gray)
    }
}

/**
 * One row of the post-event list: "other" shows its text from Prefs, any other label is a plain
 * row; a divider follows every row but the last.
 */
@Composable
private fun LazyItemScope.EventPostItem(index: Int, items: List<String>, postEventDescList: List<String>) {
    val item = items[index]
    // Unlike descriptions, this match is exact with no trimming, so "other" with extra spaces
    // shows as a plain row.
    if (item == stringResource(R.string.other)) {
        ListItemRightIconComposable(
            EventListItem(heading = item, rightText = Prefs.getString(EventPrefs.POST_DESCRIPTION_OTHER.value)),
            subDialogType = SubDialogType.EDIT_TEXT,
            subDialogTitle = stringResource(R.string.post_description_other),
            eventPrefs = EventPrefs.POST_DESCRIPTION_OTHER,
            action = EventPostOtherNoOp
        )
    } else {
        ListItemRightIconComposable(EventListItem(heading = item))
    }
    // The divider is skipped the same way as for descriptions, by comparing against the last
    // label's value.
    if (item != postEventDescList.last()) {
        HorizontalDivider(modifier = Modifier.fillMaxWidth(), thickness = 0.5.dp, color = Color.Gray)
    }
}

/**
 * One attached VNS swipe, laid out like RescueMedAdminItem: tapping it edits the swipe, the delete
 * icon detaches it from the event (list, GUID list and the swipe's event GUID).
 */
@Composable
private fun VnsSwipeRow(
    swipe: VNSSwipes,
    attachedVNSList: SnapshotStateList<VNSSwipes>,
    allvnsGuids: StringBuilder,
    vnsSwipesViewModel: VnsSwipesViewModel,
    onClick: () -> Unit,
) {
    // The whole row is tappable to edit the swipe. Only the delete icon detaches it.
    Row(
        modifier = Modifier
            .clickable(onClick = onClick)
            .padding(vertical = 2.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // The administration time is passed as text. A null value reaches the formatter as the
            // text "null".
            Text(
                text = vnsSwipesViewModel.formatMonthDayYearTime(swipe.Date_Time_Administered.toString()),
                style = STypography.bodyMedium,
                modifier = Modifier.padding(vertical = 5.dp),
            )
            Text(
                swipe.Notes ?: "",
                modifier = Modifier.padding(vertical = 2.dp),
                color = Color.Gray, style = STypography.bodySmall
            )
        }
        Icon(
            painter = painterResource(R.drawable.delete),
            contentDescription = "",
            modifier = Modifier
                .size(22.dp)
                .padding(top = 4.dp)
                .clickable {
                    // The swipe is removed by equality from the attached list.
                    attachedVNSList.remove(swipe)
                    // The swipe's GUID is dropped from the comma list. For example, ",a,b" without
                    // "a" splits into "", "a" and "b", keeps "" and "b", and joins to ",b", so the
                    // leading comma survives.
                    val result = allvnsGuids.split(",").filter { it != swipe.GUID }.joinToString(",")
                    // The same builder is cleared and refilled, because the form and save read
                    // this object rather than a copy.
                    allvnsGuids.clear()
                    allvnsGuids.append(result)
                    // The view model is also told to drop the event link stored on the swipe
                    // itself.
                    vnsSwipesViewModel.removeEventGuid(swipe.GUID)
                },
            tint = Color.Black
        )
    }
}

// Builds the date and time picker dialogs that write the picked values into the given states.
@Composable
private fun dateTimeDialogComposable(
    context: Context,
    date: MutableState<String>,
    selectedYear: Int,
    selectedMonth: Int,
    selectedDay: Int,
    selectedTime: MutableState<String>,
    selectedHour: Int,
    selectedMinute: Int,
): Pair<DatePickerDialog, TimePickerDialog> {

    // The dialog uses the app's DialogTheme. Its callback receives a zero-based month, which
    // calendar.set takes as is.
    val mDatePickerDialog = DatePickerDialog(
        context,
        R.style.DialogTheme,
        { _: DatePicker, mYear: Int, mMonth: Int, mDay: Int ->
            val calendar = Calendar.getInstance()
            calendar.set(mYear, mMonth, mDay)
            // The month name comes from the default locale, so the stored date text is in the
            // device language.
            val sdf = SimpleDateFormat("MMMM", Locale.getDefault())
            val monthName = sdf.format(calendar.time)
            // The day is not zero-padded. Day 5 gives "<month name> 5, <year>".
            date.value = "$monthName $mDay, $mYear"
            Log.d("JaneRoe", date.value)


        },
        selectedYear,
        selectedMonth,
        selectedDay
    )

    // Passing false gives a 12-hour clock in the dialog. Only the hour and minute of today's
    // calendar are changed before formatting.
    val mTimePickerDialog = TimePickerDialog(
        context,
        R.style.DialogTheme,
        { _: TimePicker, mHour: Int, mMinute: Int ->
            val calendar = Calendar.getInstance()
            calendar.set(Calendar.HOUR_OF_DAY, mHour)
            calendar.set(Calendar.MINUTE, mMinute)
            // "h:mm a" turns 14:05 into "2:05 PM" in English. The AM/PM marker follows the default
            // locale.
            val sdf = SimpleDateFormat("h:mm a", Locale.getDefault())
            val formattedTime = sdf.format(calendar.time)
            selectedTime.value = formattedTime
        },
        selectedHour,
        selectedMinute,
        false
    )
    return Pair(mDatePickerDialog, mTimePickerDialog)
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EditableTextField1(
    modifier: Modifier = Modifier,
    initialValue: String = "",
    onValueChange: (String) -> Unit,
    label: String,
    placeholder: String
) {
    var text by remember { mutableStateOf(initialValue) }
    TextField(
        value = text,
        onValueChange = {
            text = it
            onValueChange(it)
        },
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = Color.White,
                shape = RoundedCornerShape(
                    topStart = 8.dp,
                    topEnd = 8.dp,
                    bottomEnd = 0.dp,
                    bottomStart = 0.dp
                )
            )
            .padding(horizontal = 12.dp, vertical = 8.dp),
        textStyle = TextStyle(color = Color.Black),
        label = { Text(text = label, color = Color.Black) },
        placeholder = { Text(placeholder) },
        shape = RoundedCornerShape(8.dp),
        colors = TextFieldDefaults.colors(
            focusedContainerColor = Color.White,
            unfocusedContainerColor = Color.White,
            cursorColor = Color.Black,
            focusedIndicatorColor = Color.White,
            unfocusedIndicatorColor = Color.White
        )
    )
}

// Reads the leading number of a value such as "12 Seconds"; null or empty gives 0.
fun getNumber(value: String?): Int {
    // Only the first space-separated word is parsed. "12 Seconds" gives 12, and a first word that
    // is not an integer makes toInt throw NumberFormatException.
    return if (!value.isNullOrEmpty()) value.split(" ")[0].toInt() else 0
}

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
    // All edits go to the copy. The original seizure is still read below for its saved VNS answers
    // and its thumbnail.
    val copySeizure = seizure.copy()
    // A new event takes the GUID made in onCreate, the one already given to rescue meds and swipes
    // as "eventGUID2". A random GUID is used only if the result is still empty.
    if (isAddEvent) {
        copySeizure.GUID = guid
    }
    if (copySeizure.GUID.isEmpty()) {
        copySeizure.GUID = UUID.randomUUID().toString()
    }

    // date_Time is built from the picked date and time. Both the entered time and the last-updated
    // time come from the GMT formatter applied to those same picks, not to the moment of saving.
    copySeizure.date_Time =
        viewModel.formatYyyyMMddHHmmss(date.value, selectedTime.value).toString()
    copySeizure.dateTimeEntered =
        viewModel.formatYyyyMMddHHmmssGMT(date.value, selectedTime.value).toString()
    copySeizure.lastUpdated =
        viewModel.formatYyyyMMddHHmmssGMT(date.value, selectedTime.value).toString()

    // The type is stored in English. A type that maps to empty text is saved as "Unknown".
    var selTyp = LanguageChangeHelper.getEnglishString(selectedType, context)
    if (selTyp.isEmpty()) selTyp = "Unknown"

    copySeizure.type = selTyp
    copySeizure.triggermood =
        LanguageChangeHelper.getEnglishString(selectedMood, context)

    // The length parts are saved as the picked text, for example "0" to "23" for hours.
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

    // This is the moment of saving in the device's zone. The XXX pattern ends the text in an
    // offset such as +02:00, or in Z for UTC.
    val simpleDateFormat1 = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX")
    simpleDateFormat1.timeZone = TimeZone.getDefault()
    val time = simpleDateFormat1.format(Date())

    copySeizure.event_UTC_DateTime = time.replace("GMT","")

    // The device maker, model and Android release are recorded with every save.
    copySeizure.enteredDevice = "${Build.MANUFACTURER} ${Build.MODEL}"
    copySeizure.enteredOS = Build.VERSION.RELEASE
    copySeizure.enteredPlatform = "Android"
    copySeizure.logTriggers = "Yes"
    // A null postDescriptions is stored as empty text, and any existing value is kept.
    copySeizure.postDescriptions = copySeizure.postDescriptions ?: ""
    copySeizure.eventLocationLAT = ""
    copySeizure.eventLocationLNG = ""
    copySeizure.eventLocationLNG = ""
    // The detail texts come from Prefs as read when save ran. Only the muscle locations below are
    // converted to English.
    copySeizure.postothervalue = postevendescOther

    copySeizure.triggersickdescript = triggerSickValue
    copySeizure.triggerothervalue = triggerOtherValue
    copySeizure.descriptmuscstiffvalue =
        LanguageChangeHelper.getEnglishString(descMusclStiff, context)
    copySeizure.descriptmustwitval =
        LanguageChangeHelper.getEnglishString(descMusclTwitch, context)
    copySeizure.descriptothervalue = descOtherVal
    // The text "null" can come from onCreate's toString() and is skipped like an empty path.
    if (videoPath.isNotEmpty() && videoPath != "null") {
        copySeizure.AWSLowResolutionVideoUrl = videoPath
    }

    // With no newly stored answer for an existing event, keep its saved value (or "not selected")
    copySeizure.VNS_UsedBy =
        if (Prefs.getString(EventPrefs.VNS_USED_BY.value) == "" && seizure.GUID.isNotEmpty()) (seizure.VNS_UsedBy ?: "").ifEmpty { context.getString(R.string.not_selected) }
        else Prefs.getString(EventPrefs.VNS_USED_BY.value)

    // Each VNS answer is turned into English after it is chosen. For example, an existing event
    // with nothing new in Prefs and no saved answer ends up with the English form of the "not
    // selected" label.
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
    // This runs after all four answers have been read, so the next event form starts without them.
    Prefs.putString(EventPrefs.DID_MAGNET_REDUCE_SEIZURE.value, "")
    Prefs.putString(EventPrefs.DID_MAGNET_STOP.value, "")
    Prefs.putString(EventPrefs.DID_MAGNET_REDUCE_AFTER.value, "")

    // This overwrites the earlier actionType assignment with the add or update key that matches
    // the save path chosen below.
    if (isAddEvent) {
        copySeizure.actionType = ActionType.ADD.key
    } else {
        copySeizure.actionType = ActionType.UPDATE.key
    }

    // The rescue med list is saved as it is. The VNS list loses one leading comma, so ",a,b" is
    // stored as "a,b".
    copySeizure.rmsGUIDs = allrmsGuids
    copySeizure.vnsGUIDs = allvnsGuids.removePrefix(",")

    // Every description flag is cleared before the list is applied. A description the user removed
    // is therefore saved as empty.
    copySeizure.descriptaura = ""
    copySeizure.descripturinebowel = ""
    copySeizure.descriptawareness = ""
    copySeizure.descriptautomove = ""
    copySeizure.descriptlosscomm = ""
    copySeizure.descriptmusstiff = ""
    copySeizure.descriptmustwitch = ""
    copySeizure.descriptother = ""
    // The count is of the GUIDs in the comma list, for example ",a,b" gives 2 and "" gives 0.
    copySeizure.VNS_NumTimesUsed = allvnsGuids.split(",").count { it.isNotEmpty() }.toString()

    // On-screen labels are matched in the device language and stored as fixed English values. The
    // muscle entries end in "in ", and their locations are stored in separate fields.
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

    // The trigger flags are reset the same way. A label that matches none of the branches sets
    // nothing.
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

    // Triggers are compared without trimming, unlike descriptions. "Other" and "Sick" keep their
    // details in triggerothervalue and triggersickdescript.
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

    // The post-event flags are reset, then set from postEventDescList with exact matches.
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
    // A thumbnail is made only if the event had none and the low-resolution path lies under the
    // public Movies folder. A remote URL does not match that prefix, so no thumbnail is made for
    // it.
    if (seizure.AWSThumbnail.isNullOrEmpty()) {
        copySeizure.AWSLowResolutionVideoUrl?.let { path ->
            if (path.startsWith(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).toString())) {
                copySeizure.AWSThumbnail =
                    viewModel.getThumbnailFromVideo(copySeizure.AWSLowResolutionVideoUrl ?: "")
            }
        }
    }

    // This decides from the length of the full VNS list text. "" or "," gives "No", while ",abc"
    // is longer than two characters and gives "Yes".
    copySeizure.VNS_MagnetUsed = if (allvnsGuids.length <= 2) "No" else "Yes"
    if (isAddEvent) {
        // isAddEvent, not the GUID on the copy, picks insert or update, because the copy already
        // has a GUID in both cases.
        viewModel.saveEventInDB(copySeizure)
    } else {
        viewModel.updateEventInDB(copySeizure, true)
    }


    // The attached records are linked to the final GUID after the save call. For a new event this
    // is the GUID they were given as "eventGUID2".
    copySeizure.rmsGUIDs?.let {
        viewModel.updateEventGuidInRMS(it, copySeizure.GUID)
    }

    copySeizure.vnsGUIDs?.let {
        viewModel.updateEventGuidInVNS(it, copySeizure.GUID)
    }
    // This is set last, after the save calls have been issued. It triggers onResume's observer,
    // which finishes the screen or first opens the sync screen.
    viewModel.launchFinish.value = true

}
