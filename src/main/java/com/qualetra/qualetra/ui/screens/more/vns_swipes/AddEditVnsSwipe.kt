/*
 * Runs an Android screen for adding or editing one VNS swipe record, built with Jetpack Compose.
 * The activity reads the swipe and optional event details from its launching intent and hands them
 * to AddRM. AddRM keeps the form fields as Compose state, loads the event list for lookups, and on
 * save calls either saveVNSDatainDatabase or updateVNSDatainDatabase. It then calls the finish
 * callback, which returns the swipe's GUID to the caller. The choice between add and edit rests on
 * whether the incoming swipe's GUID is empty.
 */
package com.qualetra.qualetra.ui.screens.more.vns_swipes

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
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
import com.qualetra.qualetra.repo.api.retrofit.vns.model.VNSSwipes
import com.qualetra.qualetra.theme.Colors
import com.qualetra.qualetra.theme.STrackerTheme
import com.qualetra.qualetra.ui.common.header.HeaderModel
import com.qualetra.qualetra.ui.common.header.TopAppBarComposable
import com.qualetra.qualetra.ui.common.title.SmallHeader
import com.qualetra.qualetra.ui.common.ui.AlertDialogYesNo
import com.qualetra.qualetra.ui.common.ui.ListDoubleItem
import com.qualetra.qualetra.ui.common.ui.ListDoubleItemComposable
import com.qualetra.qualetra.ui.common.ui.ListItem
import com.qualetra.qualetra.ui.common.ui.ListItemComposable
import com.qualetra.qualetra.ui.common.ui.MyApp
import com.qualetra.qualetra.ui.screens.events.EditableTextField
import com.qualetra.qualetra.ui.screens.events.view_model.EventsViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.UUID

@AndroidEntryPoint
class AddEditVnsSwipe : Hilt_AddEditVnsSwipe() {

    /**
     * Created once per activity instance and passed into AddRM, so a new swipe is stored under the
     * same GUID that the result intent later reports.
     */
    val guid: String = UUID.randomUUID().toString()
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContent {
      val vnsSwipesViewModel: VnsSwipesViewModel = hiltViewModel()

        // The "data" extra must be present and be a VNSSwipes; a hard cast is used, so a missing
        // or different extra throws here. The "seizure" extra below uses a safe cast and becomes
        // null instead.
        val vmsSwipes = intent.getSerializableExtra("data") as VNSSwipes
        val date = intent.getStringExtra("eventdate")
        val time = intent.getStringExtra("eventtime")
        val eventGUID = intent.getStringExtra("eventGUID")
        val events = intent.getSerializableExtra("seizure") as? Events
        val eventGUID2 = intent.getStringExtra("eventGUID2")
        Log.d("eventDate",date.toString())
        Log.d("eventTime",time.toString())
        Log.d("eventGUID",eventGUID.toString())
        Log.d("eventGUID2",eventGUID2.toString())

        // Fall back to the second event GUID when the first one is missing or empty
        var eventGUIDTest = eventGUID
        // A string template turns null into the text "null", so this catches an absent extra as
        // well as an empty one. For example, with no "eventGUID" extra and "eventGUID2" set to
        // "abc", eventGUIDTest becomes "abc".
        if("$eventGUID" == "null" || "$eventGUID" == ""){
            eventGUIDTest = eventGUID2
        }
        Log.d("eventGUID",eventGUIDTest.toString())
      Surface(
        modifier = Modifier.fillMaxSize(),
        color = Color.White,
      ) {
      STrackerTheme(){

          Column(
              modifier = Modifier
                  .background(Colors.BACKGROUND)
                  .fillMaxSize(),
              content = {



                  AddRM(vmsSwipes, eventDate = date.toString(), eventTime = time.toString(), eventGUID = eventGUIDTest.toString(), seizure = events, viewModel = vnsSwipesViewModel, guid = guid) {
                      val intent = Intent()
                      // A new swipe was saved under the activity's generated guid, so that value
                      // is reported; an edited swipe keeps its own GUID.
                      if(vmsSwipes.GUID.isEmpty()){
                          intent.putExtra("GUID",guid)
                      }else{
                          intent.putExtra("GUID",vmsSwipes.GUID)
                      }
                      // The caller receives "VMS" as the input type together with the GUID,
                      // whether the screen was left by saving or by confirming discard.
                      intent.putExtra("inputType","VMS")
                      setResult(RESULT_OK, intent)
                      finish()
                  }
              },
          )
      }}
    }
  }
}

/**
 * Draws the add or edit form. Its field values live in remembered state so they survive
 * recomposition, and it writes to storage only when the check icon is pressed.
 */
@Composable
fun AddRM(
    vnsSwipes: VNSSwipes,
    eventDate: String,
    eventTime: String,
    eventGUID: String?,
    seizure: Events?,
    viewModel: VnsSwipesViewModel,
    guid: String,
    finish: () -> Unit,
) {

    val eventsViewModel: EventsViewModel = hiltViewModel()
    // Starts with an empty list and fills in once fetchEventsList returns; a null result is
    // treated as no events. Until then, every GUID or date-time lookup below finds nothing.
    val eventsList by produceState<List<Events>>(initialValue = emptyList()) {
        value = eventsViewModel.fetchEventsList() ?: emptyList()
        Log.d("AddRM", "Fetched events: ${value.size}")
    }

    // Date-time of the event whose GUID matches, or an empty string
    fun associateEventGuidToDateTime(guid: String): String {

        // If several events share the GUID, the last match wins, because the loop does not stop
        // early.
        var associatedEvent = ""
        eventsList.forEach {
            Log.d("date-time", it.date_Time ?: "")
            if (it.GUID == guid) {
                associatedEvent = it.date_Time ?: ""
                Log.d("Guid saved in variable", "")
            }

        }

        return associatedEvent

    }

    fun dateTimeToEvent(dateTime: String): Events? {

        val eventSelected = eventsList.find { it.date_Time == dateTime }
        return eventSelected
    }

    var attachedEventDateTime by remember { mutableStateOf("") }

    val context = LocalContext.current
    // The pickers open at the current date and time, not at the swipe's stored value, since these
    // are read from a fresh Calendar on every composition.
    val calendar = Calendar.getInstance()
    val year = calendar[Calendar.YEAR]
    val day = calendar[Calendar.DAY_OF_MONTH]
    val month = calendar[Calendar.MONTH]
    val hour = calendar[Calendar.HOUR_OF_DAY]
    val minute = calendar[Calendar.MINUTE]

    var showEventDialog by remember { mutableStateOf(false) }

    // Runs on each recomposition while the value is still empty. An edited swipe therefore shows
    // its attached event once the event list has loaded, and keeps retrying if no event matches.
    if (attachedEventDateTime.isEmpty() && vnsSwipes.GUID.isNotEmpty()) {
        attachedEventDateTime = associateEventGuidToDateTime(vnsSwipes.Associated_Event_GUID.toString())
    }

    var attachedGuid by remember {
        mutableStateOf("")
    }

    Log.d("attached Event", attachedGuid)

    // Seeds the selection from the swipe's existing association only while nothing is chosen.
    // toString turns a null association into the text "null".
    if (attachedGuid.toString() == "") attachedGuid = vnsSwipes.Associated_Event_GUID.toString()

    // Both fields are formatted once from the stored date-time and are then only changed by the
    // pickers.
    val date = remember { mutableStateOf(viewModel.formatMMMMddYYYY(vnsSwipes.Date_Time_Administered)) }


    val selectedTime = remember { mutableStateOf(viewModel.formatMMMMddYYYY2(vnsSwipes.Date_Time_Administered)) }

    // Create a TimePickerDialog
    val picker2 = TimePickerDialog(
        context,
        R.style.DialogTheme,
        { _, hour, minute ->
            // Format the time to display in 12-hour format
            val calendar = Calendar.getInstance()
            // The lambda's hour and minute shadow the outer current-time values. Picking hour 14
            // and minute 5 formats with "h:mm a" to "2:05 PM" in an English locale.
            calendar.set(Calendar.HOUR_OF_DAY, hour)
            calendar.set(Calendar.MINUTE, minute)
            val dateFormat = SimpleDateFormat("h:mm a", Locale.getDefault())
            selectedTime.value = dateFormat.format(calendar.time)
        },
        hour,
        minute,
        false
    )


    var showDeleteAlert by remember { mutableStateOf(false) }

    var notes by remember { mutableStateOf(if (vnsSwipes.GUID.isNotEmpty()) vnsSwipes.Notes.toString() else "") }

    //create a datepicker dialog to pick up date
    val picker = DatePickerDialog(
        context, R.style.DialogTheme, { _, year, monthOfYear, dayOfMonth ->
            val cal = Calendar.getInstance()
            // monthOfYear is zero-based, as Calendar expects, so the month name comes from
            // formatting the Calendar rather than from the raw number. The result reads "<month
            // name> <day>, <year>".
            cal.set(year, monthOfYear, dayOfMonth)
            val dateFormat = SimpleDateFormat("MMMM", Locale.getDefault())
            val monthName = dateFormat.format(cal.time)
            date.value = "$monthName $dayOfMonth, $year"
        }, year, month, day
    )


    val title = stringResource(id = if (vnsSwipes.GUID.isEmpty()) R.string.add_vns_swipe else R.string.edit_vns_swipe)

    // An empty GUID means the swipe is new and is inserted with the activity's guid; otherwise the
    // existing record is updated. finish runs after either path.
    val saveAction = {
        if (vnsSwipes.GUID.isEmpty()) {
            saveVNSDatainDatabase(
                vnsSwipes, viewModel, date, selectedTime, notes, attachedGuid, guid
            )
        } else {
            updateVNSDatainDatabase(
                vnsSwipes, viewModel, date, selectedTime, notes, attachedGuid
            )
        }
        finish()
    }
    // The back button does not leave directly; it opens the discard-changes confirmation.
    val showDeleteAlertOn = { showDeleteAlert = true }
    val dismissAlert = { showDeleteAlert = false }


    TopAppBarComposable(
        HeaderModel(title = title,
            backButtonVisibility = true,
            backButtonClick = showDeleteAlertOn,
            rightIcon = R.drawable.baseline_check_24,
            rightTextClick = saveAction)
    )

    AlertDialogYesNo(
        showDialog = showDeleteAlert,
        dismissAlert,
        stringResource(id = R.string.discard_changes),
        stringResource(id = R.string.are_you_sure_you_want_to_discard),
        R.drawable.warning,
        onConfirmClicked = remember(finish) {
            {
                // The dialog's string argument is ignored; confirming only closes the screen, and
                // nothing is saved.
                _: String ->
                finish()
            }
        },
        onCancelClicked = dismissAlert,
    )



    Column(modifier = Modifier.padding(20.dp)) {
        Column(modifier = Modifier.verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {

            // All items of the Add or Edit screen are added as list item
            val dateItem = ListDoubleItem(
                index = 1,
                heading = stringResource(id = R.string.date),
                description = date.value, icon = R.drawable.event,
                iconVisible = true
            )

            ListDoubleItemComposable(listItem = dateItem,
                modifier = Modifier.background(
                    color = Color.White, shape = RoundedCornerShape(
                        topStart = 8.dp,
                        topEnd = 8.dp,
                        bottomEnd = 0.dp,
                        bottomStart = 0.dp
                    )
                ), click = {picker.show()})

            Spacer(modifier = Modifier.size(20.dp))

            val timeItem = ListDoubleItem(
                index = 2,
                heading = stringResource(id = R.string.time),
                description = selectedTime.value, icon = R.drawable.schedule,
                iconVisible = true
            )

            ListDoubleItemComposable(listItem = timeItem, modifier = Modifier.background(
                color = Color.White, shape = RoundedCornerShape(
                    topStart = 8.dp,
                    topEnd = 8.dp,
                    bottomEnd = 0.dp,
                    bottomStart = 0.dp
                )
            ), click = {picker2.show()})

            Spacer(modifier = Modifier.size(20.dp))


            //  event text field
            SmallHeader(title = R.string.event)
            Spacer(modifier = Modifier.size(4.dp))

            /// without an event GUID the attached event is shown and can be chosen from the list;
            /// with one, that event's date is shown, or the passed event date and time if it is not in the list
            ListItemComposable(
                item = ListItem(
                    0,
                    if (eventGUID.toString() == "null") {
                        viewModel.formatMonthDayYearTime(attachedEventDateTime)
                    } else if (associateEventGuidToDateTime(eventGUID.toString()) == "") {
                        "$eventDate $eventTime"
                    } else {
                        viewModel.formatMonthDayYearTime(associateEventGuidToDateTime(eventGUID.toString()))
                    },
                    0,
                    false
                ),
                modifier = Modifier.background(color = Color.White, shape = RoundedCornerShape(8.dp))
            )



            // The event picker appears only when no event GUID was passed. Otherwise the event is
            // fixed, and attachedGuid is forced to it below.
            if (eventGUID.toString() == "null") {
                Row(modifier = Modifier
                    .padding(start = 10.dp, top = 20.dp)
                    .clickable { showEventDialog = true }, horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically){
                    // The dialog is composed inside the clickable row, and showEventDialog decides
                    // whether it is displayed.
                    MyApp(
                        showDialog = showEventDialog,
                        seizurelist = eventsList,
                        title = stringResource(id = R.string.select_event),
                        onDismissRequest = { showEventDialog = false },
                        onItemSelected = remember(eventsList) {
                            { option ->
                            attachedEventDateTime = option
                            Log.d("ooooooooooo", option)
                            // The selected option is a date-time string, so the event's GUID is
                            // found by matching date_Time. If several events share it, the last
                            // one in the list is attached.
                            eventsList.forEach{
                                Log.d("date-time" , it.date_Time ?: "")
                                if (it.date_Time == option){
                                    attachedGuid = it.GUID
                                    Log.d("Guid saved in variable", attachedGuid)
                                }

                            }
                        }
                        }
                    )


                    // attached event
                    Icon(
                        painter = painterResource(id = R.drawable.add),
                        contentDescription = "",
                        tint = Color.Red,
                    )

                    Text(
                        text = stringResource(id = R.string.attach_change_event),
                        modifier = Modifier.padding(start = 5.dp),
                        color = Color.Red
                    )
                }
            }
            else {
                // event attached from the event screen
                if (eventGUID != null) {
                    // Runs on every recomposition, so an event passed in from the event screen
                    // always overrides any association stored on the swipe.
                    attachedGuid = eventGUID
                }
            }

            Spacer(modifier = Modifier.size(20.dp))

            Spacer(modifier = Modifier.size(20.dp))

            // Notes text field
            EditableTextField(modifier = Modifier.background(
                color = Color.White,
                shape = RoundedCornerShape(8.dp)
            ), initialValue = notes, onValueChange = remember {
                { newNotes ->
                    notes = newNotes
                }
            }, label = stringResource(id = R.string.notes), placeholder = stringResource(id = R.string.add_edit_notes))

            Spacer(modifier = Modifier.size(20.dp))

        }
    }


}


/**
 * Builds a new swipe from the form state and stores it with the ADD action. It then moves the
 * swipe's link between events if the chosen event differs from the one on the incoming object.
 */
private fun saveVNSDatainDatabase(
    vnsmagnetswipe: VNSSwipes,
    viewModel: VnsSwipesViewModel,
    date: MutableState<String>,
    selectedTime: MutableState<String>,
    notes: String,
    attachedGUID: String,
    guid: String

) {
    // Create the new swipe from the state variables
    val newLog = vnsmagnetswipe.copy(
        GUID = guid
    )
    // The copy takes the activity's guid, so the stored record matches the GUID returned to the
    // caller.
    newLog.Associated_Event_GUID = attachedGUID
    // Set The Action To Add
    newLog.actionType = (ActionType.ADD.key)
    // Joins the two display strings, for example "<month name> <day>, <year>" plus " " plus "2:05
    // PM". formatDayMonthYearTime1 then converts this into the stored format.
    val date_time = date.value + " " + selectedTime.value

    Log.d("date_time", date_time)

    viewModel.formatdateforVNS(date_time)

    newLog.Date_Time_Administered = (viewModel.formatDayMonthYearTime1(date_time))

    newLog.Notes = notes
    viewModel.saveVNSinDB(newLog)
    // Passes the old association, the new one and the swipe's GUID so the view model can update
    // the affected events. When nothing changed, this step is skipped.
    if (vnsmagnetswipe.Associated_Event_GUID != attachedGUID){
        viewModel.updateVnsInEventDB(vnsmagnetswipe.Associated_Event_GUID, attachedGUID, newLog.GUID)
    }

}

/**
 * Applies the form state to a copy of an existing swipe and stores it with the UPDATE action,
 * leaving the object that was passed in unchanged.
 */
private fun updateVNSDatainDatabase(
    vnsmagnetswipe: VNSSwipes,
    viewModel: VnsSwipesViewModel,
    date: MutableState<String>,
    selectedTime: MutableState<String>,
    notes: String,
    attachedGUID: String
) {
    // Copy the swipe and apply the state variables
    val newLog = vnsmagnetswipe.copy()
    // A GUID is generated only when the copy has none, so the record is never written with an
    // empty key.
    if (newLog.GUID.isEmpty()) {
        newLog.GUID = UUID.randomUUID().toString()
    }
    newLog.Associated_Event_GUID = attachedGUID
    // Set The Action To Update
    newLog.actionType = (ActionType.UPDATE.key)
    val date_time = date.value + " " + selectedTime.value

    Log.d("date_time", date_time)

    viewModel.formatdateforVNS(date_time)

    Log.d("kkkkkkk", viewModel.formatDayMonthYearTime1(date_time))

    newLog.Date_Time_Administered = (viewModel.formatDayMonthYearTime1(date_time))

    newLog.Notes = notes

    viewModel.updateVNSinDB(newLog)

    // As in the save path, the event records are touched only when the chosen event differs from
    // the swipe's original association.
    if (vnsmagnetswipe.Associated_Event_GUID != attachedGUID){
        viewModel.updateVnsInEventDB(vnsmagnetswipe.Associated_Event_GUID, attachedGUID, newLog.GUID)
    }
}
