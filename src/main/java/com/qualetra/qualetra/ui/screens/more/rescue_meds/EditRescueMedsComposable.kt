/*
 * Builds the edit screen for one rescue-medication record and saves it back when the check icon is
 * tapped. GroupedList2 loads the event list, seeds editable state (date, time, medication, dose,
 * unit, notes, linked event) from the passed RescueMedAdmin, and lays out one row per field, each
 * opening its own picker or dialog. associateEventGuidToDateTime maps the record's linked event
 * GUID to that event's date_Time for display. Picking an event sets both the shown date_Time and
 * the GUID. On save, updateRMDatainDatabase writes an updated copy through RescueMedsViewModel and
 * re-links events only when the chosen event GUID differs from the stored one.
 */
package com.qualetra.qualetra.ui.screens.more.rescue_meds

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.qualetra.qualetra.R
import com.qualetra.qualetra.common.ActionType
import com.qualetra.qualetra.repo.api.retrofit.events.model.Events
import com.qualetra.qualetra.repo.api.retrofit.rma.model.RescueMedAdmin
import com.qualetra.qualetra.repo.local.rescuemeds.RMADbRepository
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
import com.qualetra.qualetra.ui.screens.events.view_model.EventsViewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.UUID

/**
 * Composable editor for an existing record; finish is called after both save and back, so the
 * caller decides where to go next. rmsDBrepository is only passed through to
 * updateRMDatainDatabase.
 */
@SuppressLint("ResourceAsColor", "UnrememberedMutableState")
@Composable
fun GroupedList2(
    rmsDBrepository: RMADbRepository,
    rmdata: RescueMedAdmin,
    finish : () -> Unit
) {

    //get the events
    val viewModelEvent : EventsViewModel = hiltViewModel()
    // Loads events once in a coroutine tied to this composition; a null result becomes an empty
    // list, so every later loop over list.value can run on an empty list before loading ends.
    val list = produceState<List<Events>>(initialValue = listOf()) {
        value = viewModelEvent.fetchEventsList().orEmpty()
        Log.d("AddRM", "Fetched events: ${value.size}")
    }

    // Second view model, used for the date formatters and for the database updates done on save.
    val viewModel : RescueMedsViewModel = hiltViewModel()

    var isEventAssociate by remember { mutableStateOf("") }
    // Runs during composition, not in an effect. On the first pass the event list is still empty,
    // so the lookup returns "" and is retried on each recomposition until a matching event is
    // found. It only runs for records that already have a GUID.
    if(isEventAssociate.isEmpty() && rmdata.GUID.isNotEmpty()){
        isEventAssociate = associateEventGuidToDateTime(list, rmdata.associated_Event_GUID.toString())
    }

    Log.d("jjjjj",isEventAssociate)

    // Holds the GUID of the chosen event and starts from the record's stored link. It is only
    // reset from the record while it is "", so a pick made through onOptionSelected survives later
    // recompositions.
    var eventGuid by remember{ mutableStateOf("") }
    if(eventGuid=="") {
        eventGuid = rmdata.associated_Event_GUID.toString()
    }

    // Both strings come from the record's administered timestamp through view-model formatters and
    // are remembered, so picker edits are not overwritten on recomposition. On save they are
    // joined with a space and parsed back by formatdateforRM, so the picker output must stay in a
    // form that parser accepts.
    val date = remember { mutableStateOf(viewModel.formatMMMMddYYYY(rmdata.date_Time_Administered)) }
    val time = remember { mutableStateOf(viewModel.formatMMMMddYYYY2(rmdata.date_Time_Administered)) }
    var openMedicationDialog by remember { mutableStateOf(false) }
    var openDosageDialog by remember { mutableStateOf(false) }
    var openUnitDialog by remember { mutableStateOf(false) }
    var openSelectEvent by remember { mutableStateOf(false) }
    // The field states start from the record and change only through their dialogs; they are read
    // with !! when saving.
    var selectedMedication by remember { mutableStateOf(rmdata.med_Name) }
    var selectedDosage by remember { mutableStateOf(rmdata.dose) }
    var selectedUnit by remember { mutableStateOf(rmdata.units) }
    var notes by remember { mutableStateOf(rmdata.notes) }
    // A fresh Calendar on each composition gives the current date and time, which only seed where
    // the pickers open, not the values shown in the rows.
    val calendar = Calendar.getInstance()
    val year = calendar.get(Calendar.YEAR)
    val day = calendar.get(Calendar.DAY_OF_MONTH)
    val month = calendar.get(Calendar.MONTH)
    val hh = calendar.get(Calendar.HOUR_OF_DAY)
    val min = calendar.get(Calendar.MINUTE)
    // The two choices offered by the unit dialog.
    var units = mutableListOf("mL", "mg")

    val mContext = LocalContext.current
    // Rebuilt on each recomposition, and the row's click shows the instance from the latest pass.
    // The picker's month m is zero-based, as Calendar.set expects, so the month name matches the
    // picked month. The text is written as "<month name> <day>,<year>" with no space after the
    // comma.
    val mDatePickerDialog = DatePickerDialog(
        mContext,R.style.DialogTheme, { _, y, m, d ->
            val cal = Calendar.getInstance()
            cal.set(y, m, d)
            val monthname = SimpleDateFormat("MMMM",Locale.getDefault()).format(cal.time)
            date.value = "$monthname $d,$y"
        }, year, month, day
    )

    // The callback's hh and mm hide the outer hh and min, which only set the opening time. The
    // false argument selects the 12-hour view. Picking hour 14, minute 5 formats as "2:05 PM",
    // with a locale-dependent AM/PM marker.
    val mTimePickerDialog = TimePickerDialog(
        mContext,R.style.DialogTheme,
        {_, hh : Int, mm: Int ->
            val calTime = Calendar.getInstance()
            calTime.set(Calendar.HOUR_OF_DAY, hh)
            calTime.set(Calendar.MINUTE,mm)
            time.value = SimpleDateFormat("h:mm a", Locale.getDefault()).format(calTime.time)

        }, hh, min, false
    )

    // The check icon saves and then closes. The !! assertions throw if the record gave a null
    // medication, dose, notes or unit that no dialog has since replaced, and the write then runs
    // before finish().
    TopAppBarComposable(headerModel = HeaderModel(title = stringResource(R.string.edit_rescue_medication), backButtonVisibility = true, rightIcon = R.drawable.baseline_check_24,
        rightTextClick = {
            updateRMDatainDatabase(rmdata, viewModel, rmsDBrepository, date, time, selectedDosage!!, selectedMedication!!, notes!!, selectedUnit!!, isEventAssociate, eventGuid)
            finish()
        },
        backButtonClick = {
            finish()
        }
    ))

    // Outer padding wraps a scrolling column that holds every field row, the event section and the
    // notes.
    Column(modifier = Modifier.padding(20.dp)) {
        Column(modifier = Modifier
            .verticalScroll(rememberScrollState())) {
                // Date row: tapping opens the date picker, whose callback updates date.value,
                // which this row displays.
                ListDoubleItemComposable(
                    listItem = ListDoubleItem(index=1, heading = stringResource(R.string.date),
                        description = date.value,
                        icon = R.drawable.event,
                        isdividervisible = true),
                    modifier = Modifier.background(Color.White, shape = RoundedCornerShape(8.dp, 8.dp, 0.dp, 0.dp)),
                    click = {
                        mDatePickerDialog.show()
                    }
                )
                Spacer(modifier = Modifier.size(20.dp))

                // Time row, same pattern as the date row but backed by time.value.
                ListDoubleItemComposable(
                    listItem = ListDoubleItem(index=2, heading = stringResource(R.string.time),
                        description = time.value,
                        icon = R.drawable.schedule,
                        isdividervisible = true),
                    modifier = Modifier.background(Color.White, shape = RoundedCornerShape(8.dp, 8.dp, 0.dp, 0.dp)),
                    click = {
                        mTimePickerDialog.show()
                    }
                )
                Spacer(modifier = Modifier.size(20.dp))

                // Medication row: the whole row is the click target, and the selection dialog is
                // placed inside it but only shows while openMedicationDialog is true.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { openMedicationDialog = true }
                        .height(50.dp)
                        .background(Color.White, shape = RoundedCornerShape(8.dp, 8.dp, 0.dp, 0.dp)),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Picking an item both stores it and closes the dialog. Dismissing only closes
                    // it, keeping the previous medication.
                    SingleSelectionAlertDialog(
                        showDialog = openMedicationDialog,
                        onDismissRequest = { openMedicationDialog = false },
                        title = stringResource(R.string.select_type),
                        items = EventConstant.MEDICATIONS,
                        selected = selectedMedication.toString(),
                        onItemSelected = {
                            selectedMedication = it
                            openMedicationDialog = false
                        }
                    )
                    Column(modifier = Modifier) {
                        Text(
                            text = stringResource(R.string.medication),
                            modifier = Modifier
                                .padding(start = 13.dp),
                            color = Color.Gray,
                            style = STypography.labelMedium,
                        )
                        Text(
                            text = selectedMedication.toString(),
                            modifier = Modifier
                                .padding(start = 13.dp),
                            style = STypography.labelLarge,
                        )
                    }
                    Spacer(modifier = Modifier.weight(1f))
                    Row(
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            painter = painterResource(R.drawable.baseline_arrow_drop_down_24),
                            contentDescription = null,
                            modifier = Modifier.size(20.dp),
                            tint = Color.Gray

                        )
                    }
                }

                Spacer(modifier = Modifier.size(20.dp))
                // Dose row: opens a free-text dialog instead of a fixed list, and the value is
                // kept as a String.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(50.dp)
                        .clickable { openDosageDialog = true }
                        .background(Color.White, shape = RoundedCornerShape(8.dp, 8.dp, 0.dp, 0.dp)),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // "0.0" is only the dialog's starting text. The current selectedDosage changes
                    // only when onSaveClicked delivers a value.
                    val dosageDialog = Edittextdialog(
                        title = stringResource(R.string.dosage),
                        initialText = "0.0",
                        label = ""
                    )
                    // Save stores the entered text as the dose and closes the dialog. Cancel and
                    // dismiss close it without changing selectedDosage.
                    EditTextAlertDialog(
                        edittextdialog = dosageDialog,
                        showDialog = openDosageDialog,
                        onDismissRequest = { openDosageDialog = false },
                        onSaveClicked = {
                            selectedDosage = it
                            openDosageDialog = false
                        },
                        onCancelClicked = {
                            openDosageDialog = false
                        }
                    )
                    Column(modifier = Modifier) {
                        Text(
                            text = stringResource(R.string.dose),
                            modifier = Modifier
                                .padding(start = 13.dp),
                            color = Color.Gray,
                            style = STypography.labelMedium
                        )

                        Text(
                            text = selectedDosage.toString(),
                            modifier = Modifier.padding(start = 13.dp),
                                    style = STypography.labelLarge
                        )
                    }
                            Spacer(modifier = Modifier.weight(1f))
                    Row(
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            painter = painterResource(R.drawable.baseline_arrow_drop_down_24),
                            contentDescription = null,
                            modifier = Modifier.size(20.dp),
                            tint = Color.Gray

                        )
                    }
                }

                // Shared start inset for both dividers below the dose and unit rows.
                var dividerPadding = 0

                HorizontalDivider(modifier = Modifier.padding(start = dividerPadding.dp), thickness = 0.5.dp,
                    color = Color.Gray
                )
                Spacer(modifier = Modifier.size(20.dp))

                // Unit row: same single-choice pattern as the medication row, offering the entries
                // of units.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(50.dp)
                        .clickable { openUnitDialog = true }
                        .background(Color.White, shape = RoundedCornerShape(8.dp, 8.dp, 0.dp, 0.dp)),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                        // The current unit is passed as text so the dialog can mark it as
                        // selected.
                        SingleSelectionAlertDialog(
                            showDialog = openUnitDialog,
                            onDismissRequest = { openUnitDialog = false },
                            title = stringResource(R.string.select_type),
                            items = units,
                            selected = selectedUnit.toString(),
                            onItemSelected = {
                                selectedUnit = it
                                openUnitDialog = false
                            }
                        )
                    Column(modifier = Modifier) {
                        Text(
                            text = stringResource(R.string.unit),
                            modifier = Modifier
                                        .padding(start = 13.dp),
                            color = Color.Gray, style = STypography.labelMedium,
                        )
                        Text(
                                text = selectedUnit.toString(),
                                modifier = Modifier
                                    .padding(start = 13.dp),
                                    style = STypography.labelLarge
                        )
                    }

                    Spacer(modifier = Modifier.weight(1f))
                    Row(
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            painter = painterResource(R.drawable.baseline_arrow_drop_down_24),
                            contentDescription = null,
                            modifier = Modifier.size(20.dp),
                            tint = Color.Gray
                        )
                    }
                }

                HorizontalDivider(
                        modifier = Modifier.padding(start = dividerPadding.dp),
                        thickness = 0.5.dp,
                        color = Color.Gray
                    )
                Spacer(modifier = Modifier.size(20.dp))

    // Event section: shows the linked event's time and a control to attach or change it.
    SmallHeader(R.string.event)

            Spacer(modifier = Modifier.size(4.dp))
            // isEventAssociate holds the linked event's raw date_Time, or "" when no event
            // matches, and is reformatted here for display.
            val eventText = viewModel.formatMonthDayYearTime(isEventAssociate)

            ListItemComposable(
                item = ListItem(
                    index = 0,
                    heading = eventText,
                    isDividerVisible = false
                ),
                modifier = Modifier.background(Color.White, shape = RoundedCornerShape(8.dp))
            )

                // Keyed on the State object from produceState, which stays the same across
                // recompositions, so the lambda is built once but reads list.value when called and
                // sees the loaded events. The option is taken as a date_Time string. eventGuid
                // becomes the GUID of the last event with that exact date_Time; if none match,
                // eventGuid keeps its earlier value while the displayed time still changes.
                val onOptionSelected: (String) -> Unit =
                    remember(list) {
                        { option: String ->
                            isEventAssociate = option
                            for(event in list.value){
                                val dateTime : String = event.date_Time ?: ""
                                Log.d("date-time", dateTime)
                                if(event.date_Time == option) {
                                    eventGuid = event.GUID
                                    Log.d("Guid saved in variable", "")
                                }
                            }
                        }
                    }

                // Add Event icon and Attach/change event Text
                Row(
                    modifier = Modifier
                        .padding(start = 10.dp, top = 20.dp, end = 0.dp, bottom = 0.dp)
                        .clickable { openSelectEvent = true },
                    verticalAlignment = Alignment.CenterVertically,
                ) {

                        // The event picker is placed inside the clickable row and is shown while
                        // openSelectEvent is true. It is fed the current event list, or an empty
                        // list.
                        Log.d("qqqqqqqqqqqqq",list.value?.size.toString())
                        MyApp(
                            showDialog = openSelectEvent,
                            seizurelist = list.value ?: emptyList(),
                            title = stringResource(R.string.select_event),
                            onDismissRequest = { openSelectEvent = false },
                            onItemSelected = { option ->
                                onOptionSelected(option)
                            }
                        )

                    // Red add icon and label together form the tap target that opens the event
                    // picker.
                    Icon(
                        painter = painterResource(R.drawable.add),
                        contentDescription = "",
                        tint = Color.Red
                    )
                    Text(
                        stringResource(R.string.attach_change_event),
                        color = Color.Red,
                        modifier = Modifier.padding(start = 5.dp)
                    )
                }
                Spacer(modifier = Modifier.size(20.dp))
                Spacer(modifier = Modifier.size(20.dp))
                // Notes field: it starts from the record's notes, and each edit replaces notes,
                // which is what the save step writes.
                EditableTextField(
                    modifier = Modifier.background(
                        Color.White,
                        RoundedCornerShape(8.dp, 8.dp, 8.dp, 8.dp)
                    ),
                    initialValue = notes.toString(),
                    onValueChange = { x : String -> notes = x },
                    label = stringResource(R.string.notes),
                    placeholder = stringResource(R.string.add_edit_notes)
                )
                Spacer(modifier = Modifier.size(20.dp))
            }
        }
    }

    /**
     * Linear scan over the loaded events for the one whose GUID equals guid. It returns that
     * event's date_Time, or "" when the list is empty, nothing matches or the date is null. If
     * several events share the GUID, the last one wins.
     */
    private fun associateEventGuidToDateTime(list: State<List<Events>>, guid: String) : String {
        var isEventExistForGuid : String = ""
        for (event in list.value) {
            val dateTime = event.date_Time ?: ""
            Log.d("date-time", dateTime)

            if (event.GUID == guid) {
                isEventExistForGuid = event.date_Time ?: ""
                Log.d("Guid saved in variable", "")
            }
        }
        return isEventExistForGuid
    }

    /**
     * Builds the saved record from a copy, so the comparison at the end still reads the link that
     * rma had before this edit.
     */
    private fun updateRMDatainDatabase(rma: RescueMedAdmin,  viewModel: RescueMedsViewModel,  rmRepository: RMADbRepository, date: MutableState<String>, time: MutableState<String>, dosage: String, medication: String, notes: String, unit: String, isEventAssociate: String, eventGuid: String) {
        val rm = rma.copy()
        // A record without a GUID gets a new random one before saving, so the event re-link below
        // always receives a non-empty record GUID.
        if(rm.GUID.isEmpty())
            rm.GUID = UUID.randomUUID().toString()
        // Date and time text are joined with one space and handed to the view model to turn back
        // into the stored timestamp format.
        rm.date_Time_Administered = viewModel.formatdateforRM("${date.value} ${time.value}")
        rm.dose = dosage
        rm.med_Name = medication
        rm.notes = notes
        rm.units = unit
        rm.associated_Event_GUID = eventGuid
        // Marks the record as an update for whatever consumes actionType.
        rm.actionType = ActionType.UPDATE.key

        // The record is written first. The event side is touched only when the link changed,
        // passing the old event GUID, the new one and this record's GUID.
        viewModel.updateRMinDB(rm)
        if(rma.associated_Event_GUID != eventGuid) {
            viewModel.updateRmsInEventDB(rma.associated_Event_GUID, eventGuid, rm.GUID)
        }
    }

@Composable
fun EditResMed(){

}
