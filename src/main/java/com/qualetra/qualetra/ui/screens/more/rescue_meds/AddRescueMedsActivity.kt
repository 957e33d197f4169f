/*
 * Hosts a form for adding or editing one rescue medication administration and linking it to
 * seizure events. AddRescueMedsActivity reads the record, the current seizure event and an
 * optional event GUID from its Intent, then renders AddRM, whose Compose state holds the date,
 * time, medication, dose, unit, notes and attached event. Pressing the header's check icon calls
 * saveRMDataInDatabase, which stores the record and appends its GUID to the seizure event's
 * rmsGUIDs. AddRM then appends it to any event picked in the form, and onSaveClick returns the
 * GUID as the Activity result. The back arrow instead opens a discard dialog that finishes without
 * setting a result.
 */
package com.qualetra.qualetra.ui.screens.more.rescue_meds

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.qualetra.qualetra.R
import com.qualetra.qualetra.repo.api.retrofit.events.model.Events
import com.qualetra.qualetra.repo.api.retrofit.rma.model.RescueMedAdmin
import com.qualetra.qualetra.repo.local.rescuemeds.RMADbRepository
import com.qualetra.qualetra.theme.Colors
import com.qualetra.qualetra.theme.STrackerTheme
import com.qualetra.qualetra.ui.common.ui.AlertDialogYesNo
import dagger.hilt.android.AndroidEntryPoint
import java.util.UUID
import javax.inject.Inject
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.util.Log
import android.widget.DatePicker
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.produceState
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.qualetra.qualetra.common.ActionType
import com.qualetra.qualetra.di.module.util.Prefs
import com.qualetra.qualetra.theme.STypography
import com.qualetra.qualetra.ui.common.header.HeaderModel
import com.qualetra.qualetra.ui.common.header.TopAppBarComposable
import com.qualetra.qualetra.ui.common.title.SmallHeader
import com.qualetra.qualetra.ui.common.ui.EditTextAlertDialog
import com.qualetra.qualetra.ui.common.ui.Edittextdialog
import com.qualetra.qualetra.ui.common.ui.ListDoubleItem
import com.qualetra.qualetra.ui.common.ui.ListDoubleItemComposable
import com.qualetra.qualetra.ui.common.ui.ListItem
import com.qualetra.qualetra.ui.common.ui.ListItemComposable
import com.qualetra.qualetra.ui.common.ui.MyApp
import com.qualetra.qualetra.ui.common.ui.SingleSelectionAlertDialog
import com.qualetra.qualetra.ui.screens.events.EditableTextField
import com.qualetra.qualetra.ui.screens.events.EventConstant
import com.qualetra.qualetra.ui.screens.events.view_model.AddEditEventViewModel
import com.qualetra.qualetra.ui.screens.events.view_model.EventsViewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

@AndroidEntryPoint
class AddRescueMedsActivity : Hilt_AddRescueMedsActivity() {

    @Inject
    lateinit var rmsDBrepository: RMADbRepository
    /**
     * Set once for each Activity instance, so a recreated Activity gets a new value. It becomes
     * the record's GUID whenever the incoming record has an empty GUID. The save path in AddRM and
     * onSaveClick both read this same field, which keeps the stored record, the event links and
     * the returned result in agreement.
     */
    val guid: String = UUID.randomUUID().toString()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast to a non-null type throws if the "data" extra is absent, so every caller must
        // pass a RescueMedAdmin. A null or empty date_Time_Administered leaves the form on its
        // defaults.
        val rmData = intent?.getSerializableExtra("data") as RescueMedAdmin
        val eventdate = intent?.getStringExtra("eventdate")
        val eventtime = intent?.getStringExtra("eventtime")
        var eventGUID = intent.getStringExtra("eventGUID")
        // The same precondition holds for the "seizure" extra. This Events object receives the
        // record's GUID on every save in saveRMDataInDatabase.
        val seizureEvent = intent?.getSerializableExtra("seizure") as Events
        val eventGUID2 = intent.getStringExtra("eventGUID2")
        // Only the presence of the extra matters, not its value. It selects the add or edit header
        // title.
        val isAdd = intent.hasExtra("isAdd")
        // Fall back to the second event GUID when the first one is missing or blank
        if(eventGUID.toString() == "null" || eventGUID.toString() == "") {
            eventGUID = eventGUID2
        }

               // showAlert lives here so the discard dialog can sit beside the form. AddRM's last
               // callback only raises it, and confirming calls the Activity's finish().
               setContent {
            var showAlert by remember { mutableStateOf(false) }
            val sharedViewModel = hiltViewModel<RescueMedsViewModel>()
            Surface(Modifier.fillMaxSize(), color = Color.White) {
                STrackerTheme {
                    Column(
                        modifier = Modifier
                            .background(Colors.BACKGROUND)
                            .fillMaxSize(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // toString() turns a null String into the text "null". When both event
                        // GUID extras were null, AddRM receives "null" and shows the attach-event
                        // picker instead of a fixed event. The two trailing lambdas fill AddRM's
                        // onClickSave and finish parameters, in that order.
                        AddRM(
                            eventdate.toString(),
                            eventtime.toString(),
                            sharedViewModel,
                            rmData,
                            eventGUID.toString(),
                            seizureEvent,
                            guid,
                            isAdd,
                            LocalContext.current,
                            onClickSave = {
                                onSaveClick(rmData)
                            },
                            {
                                showAlert = true
                            }
                        )
                    }
                    AlertDialogYesNo(
                        showDialog = showAlert,
                        onDismissRequest = { showAlert = false },
                        title = stringResource(R.string.discard_changes),
                        text = stringResource(R.string.are_you_sure_you_want_to_discard),
                        icon = R.drawable.warning,
                        onConfirmClicked = { finish() },
                        onCancelClicked = { showAlert = false }
                    )
                }
            }
        }
    }

    /**
     * AddRM calls this only after the record and events have been written. The GUID returned is
     * the incoming record's own GUID, or the Activity's guid field when that was empty, which is
     * the same choice saveRMDataInDatabase made. setResult before finish() delivers RESULT_OK with
     * this Intent.
     */
    private fun onSaveClick(rmAdmin: RescueMedAdmin) {
        val intent = Intent()
        if(rmAdmin.GUID.isEmpty()) {
            intent.putExtra("GUID", guid)
        }else{
            intent.putExtra("GUID", rmAdmin.GUID)
        }
        intent.putExtra("inputType", "RMA")
        setResult(RESULT_OK, intent)
        finish()
    }
}


/**
 * Builds the whole form and owns its state. On first composition it seeds the fields from Prefs,
 * or from rmdata when that record already has an administration time. It loads the events list
 * asynchronously and builds the date and time pickers. The header check runs saveRMDataInDatabase,
 * links the picked event, then calls onClickSave. The header back arrow calls finish, which here
 * only asks the host to show the discard dialog. An eventGUID holding the text "null" means no
 * event was supplied.
 */
@Composable
fun AddRM(eventDate:String,eventTime:String,viewModel: RescueMedsViewModel,rmdata: RescueMedAdmin,eventGUID:String?,seizure:Events,guid:String,isAdd:Boolean,context:Context,onClickSave: () -> Unit,finish: () -> Unit) {

    // dateText holds the date shown on the Date row. On save it is joined with timeText and passed
    // to formatdateforRM to build the stored timestamp.
    var dateText = remember { mutableStateOf(viewModel.formatMMMMddYYYY("")) }
    // Starts at the current time, formatted on a zero-padded 12-hour clock with the locale's AM/PM
    // marker.
    var timeText = remember {
        mutableStateOf(
            SimpleDateFormat(
                "hh:mm aa",
                Locale.getDefault()
            ).format(Calendar.getInstance().time)
        )
    }
    var showMedNameDialog = remember { mutableStateOf(false) }
    var showdoseDialog = remember { mutableStateOf(false) }
    var showunitDialog = remember { mutableStateOf(false) }
    var showattachevent = remember { mutableStateOf(false) }

    // Defaults come from Prefs: medication "Other", dose "0" and unit "mL". An empty medication is
    // replaced with the localized "other" string whenever the form composes.
    val medName = remember { mutableStateOf(Prefs.getString("rm_medication", "Other")) }
    if (medName.value == ""){
        medName.value = stringResource(id = R.string.other)
    }
    val dose = remember { mutableStateOf(Prefs.getString("rm_dose", "0")) }
    val unit_of_measure = remember { mutableStateOf(Prefs.getString("rm_units", "mL")) }
    val notes = remember {
        mutableStateOf("")
    }

    // These are read on each recomposition and give today's date and time. They only set where the
    // pickers open, and they do not follow dateText or timeText.
    val calendar: Calendar = Calendar.getInstance()
    val year = calendar.get(Calendar.YEAR)
    val day = calendar.get(Calendar.DAY_OF_MONTH)
    val month = calendar.get(Calendar.MONTH)

    val hour = calendar.get(Calendar.HOUR_OF_DAY)
    val minute = calendar.get(Calendar.MINUTE)


    // loadOnce limits the copy from rmdata to the first composition. Without it, every
    // recomposition would overwrite the user's edits with the stored values. Null fields become
    // empty strings, and an empty medication is swapped for the localized "other" text on the next
    // composition.
    val loadOnce = remember {
        mutableStateOf(true)
    }
    // Both the date text and the time text are derived from the same stored date_Time_Administered
    // string.
    if (!rmdata.date_Time_Administered.isNullOrEmpty() && loadOnce.value) {
        dateText.value = viewModel.formatMMMMddYYYY(rmdata.date_Time_Administered)
        timeText.value = viewModel.formatMMMMddYYYY2(rmdata.date_Time_Administered)
        dose.value = rmdata.dose ?: ""
        unit_of_measure.value = rmdata.units ?: ""
        medName.value = rmdata.med_Name ?: ""
        notes.value = rmdata.notes ?: ""
        loadOnce.value = false
    }

    val eventsViewModel = hiltViewModel<EventsViewModel>()
    val addEditEventViewModel = hiltViewModel<AddEditEventViewModel>()


    // produceState starts with an empty list and runs the producer once, in a coroutine tied to
    // this composition. It replaces the list with fetchEventsList(), or with an empty list when
    // that returns null. Until it finishes, every lookup below sees no events, so eventText falls
    // back to the Intent's date and time and the attach dialog is empty.
    val events =
        produceState<List<Events>>(initialValue = listOf(), producer = {
            value = eventsViewModel.fetchEventsList().orEmpty()
            Log.d("AddRM", "Fetched events: ${value.size}")
        })

    // This scans the whole events list on every recomposition, only to log the matched date_Time.
    Log.d("ggmu", associateEventGuidToDateTime(events,eventGUID.toString()))

    // attachedEventGuid becomes the record's associated_Event_GUID. It is set from the event
    // picked in the attach dialog or, when an event GUID was passed in, directly from that GUID
    // during composition.
    var attachedEventGuid = remember{
        mutableStateOf("")
    }
    // These are the choices for the Unit dialog, rebuilt on every recomposition.
    val items = mutableListOf("mL", "mg")
    var attachEvent = remember{
        mutableStateOf("")
    }
    // A blank attachEvent is replaced with the localized "none" text, so after the first
    // composition it is not empty. If nothing was picked, the save path searches for that text
    // with findEventByDateTime and only updates an event whose date_Time equals it.
    if(attachEvent.value==""){
        attachEvent.value =stringResource(id = R.string.none)
    }
    var context = LocalContext.current
    // Both pickers are rebuilt on every recomposition and open on today's date and time, not on
    // the values already in the form.
    val datePickerDialogg =
        DatePickerDialog(
            context, R.style.DialogTheme,
            { DatePicker: DatePicker, mYear: Int, mMonth: Int, mDay: Int ->

                val calendar1 = Calendar.getInstance()
                calendar1.set(mYear, mMonth, mDay)
                // mMonth is zero-based, as Calendar.set expects, so calendar1 lands on the picked
                // month and "MMMM" gives its full name in the default locale. dateText becomes
                // that name, the unpadded day, a comma and the year.
                val dateFormat =
                    SimpleDateFormat("MMMM", Locale.getDefault())
                val monthName = dateFormat.format(calendar1.time)
                dateText.value = "$monthName $mDay, $mYear"

            }, year, month, day,
        )
    // The picker opens in 12-hour mode because of the final false. The picked time uses the
    // unpadded pattern "h:mm a", so hour 9 and minute 5 become "9:05" plus the AM marker. The
    // initial text instead reads "09:05".
    val timePickerDialogg = TimePickerDialog(
        context, R.style.DialogTheme,
        { view, hourOfDay, minute ->
            val calendar1 = Calendar.getInstance()
            calendar1.set(Calendar.HOUR_OF_DAY, hourOfDay)
            calendar1.set(Calendar.MINUTE, minute)
            val sdf = SimpleDateFormat("h:mm a", Locale.getDefault())
            val formattedTime: String = sdf.format(calendar1.time)
            timeText.value = "$formattedTime"

        }, hour, minute, false
    )

    var headerText = if(isAdd){stringResource(id = R.string.add_rescue_meds) }else{ stringResource(id = R.string.edit_rescue_medication)}
    // The check icon's order matters. saveRMDataInDatabase writes the seizure event and the record
    // first, then the picked event is updated. onClickSave runs last because it sets the result
    // and finishes the Activity. All values are read from state at click time, so they reflect the
    // latest edits.
    TopAppBarComposable(
        headerModel = HeaderModel(
            headerText,
            true,
            backButtonClick = finish,
            rightIcon = R.drawable.baseline_check_24,
            rightTextClick = {
                saveRMDataInDatabase(
                    rmdata, viewModel,addEditEventViewModel,dateText,timeText,dose.value,medName.value,notes.value,unit_of_measure.value,attachEvent.value,attachedEventGuid.value,seizure,guid
                )
                // The event picked on this form lists the new dose once it is saved.
                if(attachEvent.value!="") {
                    Log.d("barca",attachEvent.value)
                    // The match uses the date_Time text, not a GUID, because attachEvent stores
                    // the date_Time string chosen in the dialog. If two events share that text,
                    // the first in the list is used.
                    val attachedEvent = findEventByDateTime(events, attachEvent.value)
                    Log.d("MUTD",attachedEvent?.GUID.toString())
                    Log.d("MUTD",attachedEvent?.rmsGUIDs.toString())
                    // rmsGUIDs is a comma-separated list: "a,b" becomes "a,b,<record GUID>", and null or empty becomes
                    // just the record GUID. When attachedEvent is null the safe-call assignment is skipped and its right side is not
                    // evaluated.
                    attachedEvent?.rmsGUIDs = if (attachedEvent?.rmsGUIDs?.split(",")?.contains(rmdata.GUID.ifEmpty { guid }) == true) {
                        attachedEvent.rmsGUIDs
                    } else if (attachedEvent?.rmsGUIDs?.isNotEmpty() == true) {
                        // Append new GUIDs with a comma separator
                            "${attachedEvent.rmsGUIDs},${rmdata.GUID.ifEmpty { guid }}"
                    } else {
                        rmdata.GUID.ifEmpty { guid }
                    }
                    // Only an event that was found is written back to the database.
                    if (attachedEvent != null) {
                        addEditEventViewModel.updateEventInDB(attachedEvent,false)
                        Log.d("saved","saved")
                    }
                    Log.d("MUTD",attachedEvent?.rmsGUIDs.toString())
                }
                onClickSave.invoke()
            }
        )
    )
    // The inner Column scrolls vertically and holds every row, every dialog and the notes field.
    Column(modifier = androidx.compose.ui.Modifier.padding(20.dp)) {
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                ,
        ) {
                // Tapping the Date row shows the date picker built above, whose callback updates
                // dateText. The Time row below works the same way with the time picker and
                // timeText.
                ListDoubleItemComposable(
                    listItem = ListDoubleItem(
                        1,
                        stringResource(id = R.string.date),
                        dateText.value,
                        R.drawable.event,
                        true
                    ),Modifier
                        .background(
                            Color.White,
                            RoundedCornerShape(
                                topStart = 8.dp,
                                topEnd = 8.dp,
                                bottomEnd = 0.dp,
                                bottomStart = 0.dp
                            )
                        )
                ) {
                    datePickerDialogg.show()
                }
                Spacer(Modifier.size(20.dp))
                ListDoubleItemComposable(
                    ListDoubleItem(
                        2,
                        stringResource(id = R.string.time),
                        timeText.value,
                        R.drawable.schedule,
                        true
                    ),Modifier
                        .background(
                            Color.White,
                            RoundedCornerShape(
                                topStart = 8.dp,
                                topEnd = 8.dp,
                                bottomEnd = 0.dp,
                                bottomStart = 0.dp
                            )
                        )
                ) {
                    timePickerDialogg.show()
                }

                Spacer(Modifier.size(20.dp))
                // The Medication, Dose and Unit rows share one pattern. Each is a clickable white
                // row showing a label and the current state value, and a tap sets a flag that a
                // nearby dialog reads as showDialog. Each dialog clears its flag on pick, save,
                // cancel or dismiss.
                Row(
                    androidx.compose.ui.Modifier
                        .fillMaxWidth()
                        .clickable {
                            showMedNameDialog.value = true
                        }
                        .height(50.dp)
                        .background(
                            Color.White,
                            RoundedCornerShape(
                                topStart = 8.dp,
                                topEnd = 8.dp,
                                bottomEnd = 0.dp,
                                bottomStart = 0.dp
                            )
                        ),verticalAlignment = Alignment.CenterVertically,
                ) {
                    Column() {
                            Text(
                                text = stringResource(id = R.string.medication),
                                modifier = Modifier.padding(start = 13.dp),
                                color = Color.Gray,
                                style = STypography.labelMedium,
                            )
                            Text(
                                text = medName.value,
                                modifier = Modifier.padding(start = 13.dp),
                                style = STypography.labelLarge,
                            )
                    }
                    Spacer(Modifier.weight(1f))
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Icon(
                            painterResource(id = R.drawable.baseline_arrow_drop_down_24),
                            contentDescription = null,
                            modifier = Modifier.size(20.dp),
                            tint = Color.Gray,
                        )
                    }
                }
                // Choices come from EventConstant.MEDICATIONS, with the current medName shown as
                // selected. Picking one replaces medName.
                SingleSelectionAlertDialog(
                    showDialog = showMedNameDialog.value,
                    onDismissRequest = { showMedNameDialog.value = false },
                    stringResource(id = R.string.select_type),
                    items = EventConstant.MEDICATIONS,
                    selected = medName.value,
                    onItemSelected = { medication ->
                        medName.value = medication
                        showMedNameDialog.value = false
                    }
                )
                //**divider**
                HorizontalDivider(
                    modifier = Modifier.padding(0.dp),
                    thickness = 0.5.dp,
                    color = Color.Gray
                )
                Spacer(Modifier.size(20.dp))

                // The dose is free text from EditTextAlertDialog, so it is kept and stored as a
                // string, not a number.
                Row(
                    androidx.compose.ui.Modifier
                        .fillMaxWidth()
                        .height(50.dp)
                        .clickable {
                            showdoseDialog.value = true
                        }
                        .background(
                            Color.White,
                            RoundedCornerShape(
                                topStart = 8.dp,
                                topEnd = 8.dp,
                                bottomEnd = 0.dp,
                                bottomStart = 0.dp
                            )
                        ),verticalAlignment = Alignment.CenterVertically,
                ) {
                    Column() {
                            Text(
                                text = stringResource(id = R.string.dose),
                                modifier = Modifier.padding(start = 13.dp),
                                color = Color.Gray,
                                style = STypography.labelMedium,
                            )
                            Text(
                                text = dose.value,
                                modifier = Modifier.padding(start = 13.dp),
                                style = STypography.labelLarge,
                            )
                    }

                    Spacer(Modifier.weight(1f))
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Icon(
                            painterResource(id = R.drawable.baseline_arrow_drop_down_24),
                            contentDescription = null,
                            modifier = Modifier.size(20.dp),
                            tint = Color.Gray,
                        )
                    }
                }
                //**divider**
                HorizontalDivider(
                    modifier = Modifier.padding(0.dp),
                    thickness = 0.5.dp,
                    color = Color.Gray
                )
                Spacer(Modifier.size(20.dp))
                // Cancel closes the dialog and leaves dose unchanged.
                EditTextAlertDialog(
                    edittextdialog = Edittextdialog(
                        title = stringResource(id = R.string.dosage),
                        initialText = dose.value,
                        label = ""
                    ),
                    showDialog = showdoseDialog.value,
                    onDismissRequest = { showdoseDialog.value = false },
                    onSaveClicked = { dose1 ->
                        dose.value = dose1
                        showdoseDialog.value = false
                    },
                    onCancelClicked = {
                        showdoseDialog.value = false
                    }
                )
                Row(
                    androidx.compose.ui.Modifier
                        .fillMaxWidth()
                        .height(50.dp)
                        .clickable {
                            showunitDialog.value = true
                        }
                        .background(
                            Color.White,
                            RoundedCornerShape(
                                topStart = 8.dp,
                                topEnd = 8.dp,
                                bottomEnd = 0.dp,
                                bottomStart = 0.dp
                            )
                        ),verticalAlignment = Alignment.CenterVertically,
                ) {
                    Column() {
                            Text(
                                text = stringResource(id = R.string.unit),
                                modifier = Modifier.padding(start = 13.dp),
                                color = Color.Gray,
                                style = STypography.labelMedium,
                            )
                            Text(
                                text = unit_of_measure.value,
                                modifier = Modifier.padding(start = 13.dp),
                                style = STypography.labelLarge,
                            )
                    }

                    Spacer(Modifier.weight(1f))
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Icon(
                            painterResource(id = R.drawable.baseline_arrow_drop_down_24),
                            contentDescription = null,
                            modifier = Modifier.size(20.dp),
                            tint = Color.Gray,
                        )
                    }
                }
                HorizontalDivider(
                    modifier = Modifier.padding(0.dp),
                    thickness = 0.5.dp,
                    color = Color.Gray
                )

                Spacer(Modifier.size(20.dp))

                // Unit choices are limited to items. The lambda parameter is named medication but
                // carries the picked unit.
                SingleSelectionAlertDialog(
                    showDialog = showunitDialog.value,
                    onDismissRequest = { showunitDialog.value = false },
                    stringResource(id = R.string.select_type),
                    items = items,
                    selected = unit_of_measure.value,
                    onItemSelected = { medication ->
                        unit_of_measure.value = medication
                        showunitDialog.value = false
                    }
                )

                SmallHeader(title = R.string.event)
                Spacer(Modifier.size(4.dp))
                // eventText draws on three sources. When eventGUID is "null", it formats
                // attachEvent.value, which is either a picked date_Time or the "none" text.
                // Otherwise, if the GUID matches no loaded event, including before the events
                // finish loading, it shows the Intent's eventDate and eventTime joined by a space.
                // Once a match exists, it shows that event's date_Time formatted by
                // formatMonthDayYearTime.
                val eventText = if(eventGUID.toString()=="null"){
                    viewModel.formatMonthDayYearTime(attachEvent.value)
                }else if(associateEventGuidToDateTime(events,eventGUID.toString()) ==""){
                    eventDate+" "+eventTime
                }else{
                    viewModel.formatMonthDayYearTime(associateEventGuidToDateTime(events,eventGUID.toString()))
                }
                Log.d("rm",eventGUID.toString())
                Log.d("rm",associateEventGuidToDateTime(events,eventGUID.toString()))
                Log.d("rm",viewModel.formatMonthDayYearTime(associateEventGuidToDateTime(events,eventGUID.toString())))
                Log.d("rm",eventText.toString())

                ListItemComposable(
                    item = ListItem(0, eventText, 0, false, "", false),
                    modifier = Modifier.background(Color.White, RoundedCornerShape(8.dp))
                )
                // The attach row appears only when no event GUID was passed in. A record opened
                // with a specific event cannot be moved to another event from this form.
                if(eventGUID.toString()=="null") {
                    Row(
                        modifier = Modifier
                            .padding(start = 10.dp, top = 20.dp)
                            .clickable {
                                showattachevent.value = true
                            },
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        //***this passes the events to show on dialog***
                        Log.d("qqqqqqqqqqqqq",events.value?.size.toString())
                        // MyApp shows as a dialog while showattachevent is true and reports the
                        // chosen date_Time string.
                        MyApp(
                            showDialog = showattachevent.value,
                            seizurelist = events.value,
                            title = stringResource(id = R.string.select_type),
                            onDismissRequest = {
                                showattachevent.value = false
                            },
                            onItemSelected = {
                                attachEvent.value = it
                                Log.d("ooooooooooo",it)
                                for (events in events.value){
                                    // This loop shadows the events State. It copies the GUID of
                                    // every event whose date_Time equals the pick, so when several
                                    // match, the last one wins.
                                    val dateStamp = events.date_Time ?: ""
                                    Log.d("date-time",dateStamp)
                                    if (events.date_Time == it) {
                                        attachedEventGuid.value = events.GUID
                                        Log.d("Guid saved in variable","")
                                    }
                                }

                            },
                        )
                        Icon(
                            painter = painterResource(id = R.drawable.add),
                            contentDescription = "",
                            tint = Color.Red
                        )
                        Text(
                            text = stringResource(id = R.string.attach_change_event),
                            modifier = Modifier.padding(start = 5.dp),
                            color = Color.Red
                        )
                    }
                }else if (eventGUID != null){
                    // This writes state during composition. Writing an equal string again does not
                    // trigger another recomposition under mutableStateOf's default equality
                    // policy.
                    attachedEventGuid.value = eventGUID
                }
                Spacer(Modifier.size(20.dp))
                Spacer(Modifier.size(20.dp))
                // Notes start from notes.value, which holds rmdata.notes in the edit case. Every
                // keystroke replaces notes.value.
                EditableTextField(
                    modifier = Modifier.background(Color.White, RoundedCornerShape(8.dp)),
                    initialValue = notes.value,
                    onValueChange = { text ->
                        notes.value = text
                    },
                    label = stringResource(id = R.string.notes),
                    placeholder = stringResource(id = R.string.add_edit_notes)
                )

                //**divider**
                HorizontalDivider(
                    modifier = Modifier.padding(0.dp),
                    thickness = 0.5.dp,
                    color = Color.Gray
                )
                Spacer(Modifier.size(20.dp))

            }

        }

}
/**
 * A linear scan that returns the date_Time of the last event whose GUID equals guidEvent. It
 * returns an empty string when no event matches, when the list is still empty, or when the matched
 * date_Time is null. For example, with events A at t1 and B at t2, B's GUID returns t2, while the
 * text "null" returns an empty string, which AddRM treats as no known event.
 */
private fun associateEventGuidToDateTime( events: State<List<Events>>,guidEvent:String):String{
    var attachedEventdateTime: String =""

    for (events in events.value) {
        val dateStamp = events.date_Time ?: ""
        Log.d("date-time",dateStamp)

        if (events.GUID == guidEvent) {
            attachedEventdateTime = events.date_Time ?: ""
            Log.d("Guid saved in variable","")
        }
    }
    return attachedEventdateTime
}

/**
 * Returns the first event whose date_Time string equals dateTime exactly, or null. Nothing is
 * parsed, so the strings must match character for character.
 */
private fun findEventByDateTime(events: State<List<Events>>, dateTime: String): Events? {
    return events.value?.find { it.date_Time == dateTime }
}

/**
 * Builds the record to store from rmdata plus the form values and links it to the seizure event.
 * It then writes the event and the record through the two view models, in that order. dt and tt
 * are state holders read here, so the text current at click time is used.
 */
private fun saveRMDataInDatabase(
    rmdata: RescueMedAdmin,viewModel: RescueMedsViewModel,viewModel2:AddEditEventViewModel,dt:MutableState<String>,
    tt: MutableState<String>,dose:String,selectedMedication:String,
    notesText:String,unitofmeasure:String,eventDatetime:String,eventGuid:String,seizure:Events,guid:String) {
    val rescueMedAdmin = rmdata.copy()


    // An empty GUID marks a new record. The record then takes the Activity's guid field, the same
    // value onSaveClick returns and AddRM appends to the picked event.
    if (rescueMedAdmin.GUID.isEmpty()) {
        rescueMedAdmin.GUID = guid
    }
    // The date text and time text are joined by a single space before parsing. A null result from
    // formatdateforRM is stored as an empty string.
    val administeredAt = viewModel.formatdateforRM(
            "${dt.value}" + " " + "${tt.value}"
        )
        rescueMedAdmin.date_Time_Administered = administeredAt ?: ""
        rescueMedAdmin.dose = dose
        rescueMedAdmin.med_Name = selectedMedication
        rescueMedAdmin.notes = notesText
        rescueMedAdmin.units = unitofmeasure
        rescueMedAdmin.associated_Event_GUID = eventGuid
        // actionType is set to the ADD key on every save, for new and edited records alike.
        rescueMedAdmin.actionType = ActionType.ADD.key

        // The same rule as for the attached event applies, comparing whole comma-separated tokens.
        // With rmsGUIDs "a,bc" and GUID "b", split gives [a, bc] with no exact match, so the
        // result is "a,bc,b". With GUID "bc" the list stays unchanged, and a null or empty list
        // becomes just the GUID.
        seizure.rmsGUIDs = if (seizure.rmsGUIDs?.split(",")?.contains(rescueMedAdmin.GUID) == true) {
            seizure.rmsGUIDs
        } else if (seizure.rmsGUIDs?.isNotEmpty() == true) {
            // Append new GUIDs with a comma separator
            "${seizure.rmsGUIDs},${rescueMedAdmin.GUID}"
        } else {
            rescueMedAdmin.GUID
        }
        // The seizure event is written with true before the record itself is saved. The attached
        // event in AddRM is written with false.
        viewModel2.updateEventInDB(seizure,true)
        viewModel.saveRMinDB(rescueMedAdmin)


}
