/*
 * Shows the details of one rescue medication administration, starting from a JSON string that
 * describes it. The string is parsed into a RescueMedAdmin, and only its GUID is used: each
 * lifecycle change re-fetches the full record from RescueMedsViewModel into the `rescueMedAdmin`
 * state, which every row reads. The events list is loaded once and used to turn the record's
 * associated event GUID into a date-time. The edit icon opens EditRescueMedsActivity with whatever
 * record the state holds at that moment.
 */
package com.qualetra.qualetra.ui.screens.more.rescue_meds.details

import android.content.Intent
import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import com.qualetra.qualetra.R
import com.qualetra.qualetra.repo.api.retrofit.events.model.Events
import com.qualetra.qualetra.repo.api.retrofit.rma.model.RescueMedAdmin
import com.qualetra.qualetra.theme.Colors
import com.qualetra.qualetra.theme.STrackerTheme
import com.qualetra.qualetra.ui.common.header.HeaderModel
import com.qualetra.qualetra.ui.common.header.TopAppBarComposable
import com.qualetra.qualetra.ui.common.title.SmallHeader
import com.qualetra.qualetra.ui.common.ui.ListDoubleItem
import com.qualetra.qualetra.ui.common.ui.ListDoubleItemComposable
import com.qualetra.qualetra.ui.common.ui.ListItem
import com.qualetra.qualetra.ui.common.ui.ListItemComposable
import com.qualetra.qualetra.ui.screens.events.view_model.EventsViewModel
import com.qualetra.qualetra.ui.screens.more.rescue_meds.EditRescueMedsActivity
import com.qualetra.qualetra.ui.screens.more.rescue_meds.RescueMedsViewModel
import com.qualetra.qualetra.util.moshi.MoshiParser
import java.io.Serializable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Only the events-fetch log uses this tag; the other logs pass literal tags.
 */
private const val TAG = "AddRM"

@Composable
fun RescueMedsDetailsComposable(navController: NavController, rescueMedString: String) {
    val rescueMedsViewModel: RescueMedsViewModel = hiltViewModel()
    val context = LocalContext.current
    // Runs on every recomposition. When parsing gives null, no fetch happens and the screen keeps
    // showing the default-constructed record.
    val survey: RescueMedAdmin? =
        MoshiParser.fromJson<RescueMedAdmin>(rescueMedString, RescueMedAdmin::class.java)

    // Starts as a default-constructed RescueMedAdmin, not null, so the rows show its default
    // fields until the GUID lookup finishes.
    var rescueMedAdmin by remember { mutableStateOf<RescueMedAdmin?>(RescueMedAdmin()) }
    val eventsViewModel: EventsViewModel = hiltViewModel()

    // The producer has no keys, so it runs once when the screen enters composition and is not
    // refreshed on resume. `orEmpty()` turns a null result into an empty list, and the GUID lookup
    // then returns "".
    val eventsList by produceState<List<Events>>(initialValue = emptyList(), producer = {
        value = eventsViewModel.fetchEventsList().orEmpty()
        Log.d(TAG, "Fetched events: ${value.size}")  // Debug log
    })

    val lifecycleOwner = LocalLifecycleOwner.current
    // Collecting the lifecycle state as Compose state makes each transition a new key for the
    // effect below.
    val currentState by
    lifecycleOwner.lifecycle.currentStateFlow.collectAsState()
    // Restarts on every state change, which cancels the previous run and its child coroutine.
    // `getRMA()` runs only on RESUMED, but the GUID fetch runs for every state.
    LaunchedEffect(currentState) {
        when (currentState) {
            Lifecycle.State.RESUMED -> {
                Log.d("rescueMeds jordan", "rescueMeds")
                rescueMedsViewModel.getRMA()
            }

            else -> {}
        }
        // A child of the effect's scope, so a lifecycle change cancels an unfinished lookup. Only
        // the state write is switched back to Main.
        launch(Dispatchers.IO) {
            if (survey != null) {
                val guid = survey.GUID
                val rescueMeds = rescueMedsViewModel.getRMByGUID(guid)
                withContext(Dispatchers.Main) {
                    // A null result makes every `?.` read below null, and the rows then show the
                    // text "null".
                    rescueMedAdmin = rescueMeds
                }
            }
        }
    }


    // Scans every event without stopping early, so the last event with a matching GUID wins. For
    // example, with events A→x and B→y, looking up B returns y, and looking up C returns "". It
    // also logs every event's date on each call.
    fun associateEventGuidToDateTime(events: List<Events>, guid: String): String {
        var dateTime = ""
        events.forEach { event ->
            val dateTimeString = event.date_Time ?: ""
            Log.d("date-time", dateTimeString)
            if (event.GUID == guid) {
                dateTime = event.date_Time ?: ""
                Log.d("Guid saved in variable", "")
            }
        }
        return dateTime
    }

    STrackerTheme {

        // The clickable only writes a log line and has no other effect.
        Column(
            modifier = Modifier
                .background(Colors.BACKGROUND)
                .fillMaxSize()
                .clickable { Log.d("TAG", "SettingsScreen: ") }
        ) {
            val editImage = R.drawable.edit
            // The edit action passes the current state as the "data" extra. If the fetch has not
            // finished, that is still the default instance.
            TopAppBarComposable(
                HeaderModel(
                    stringResource(id = R.string.rescue_meds_details),
                    backButtonVisibility = true,
                    backButtonClick = {
                        navController.popBackStack()
                    },
                    rightIcon = editImage,
                    rightTextClick = {
                        val intent = Intent(context, EditRescueMedsActivity::class.java)
                        intent.putExtra("data", rescueMedAdmin as Serializable)
                        context.startActivity(intent)
                    }
                )
            )
            Column(modifier = Modifier.padding(20.dp)) {
                SmallHeader(title = R.string.rescue_meds_summary)
                Spacer(modifier = Modifier.height(4.dp))
                Column(modifier = Modifier.background(Color.White, RoundedCornerShape(8.dp))) {
                    // Calling toString() on a null field yields the text "null". A missing
                    // value therefore reaches the formatter and the list rows as "null", not as an
                    // empty string.
                    ListDoubleItemComposable(
                        ListDoubleItem(
                            0,
                            heading = stringResource(id = R.string.date_time),
                            description = rescueMedsViewModel.formatMonthDayYearTime(
                                "${
                                    rescueMedAdmin?.date_Time_Administered.toString()
                                }"
                            )
                        )
                    )
                    // The medication, dose and unit rows all read the same state, so they update
                    // together when the fetch assigns a new record.
                    ListDoubleItemComposable(
                        ListDoubleItem(
                            0,
                            heading = stringResource(id = R.string.medication),
                            description = "${rescueMedAdmin?.med_Name.toString()}"
                        )
                    )
                    ListDoubleItemComposable(
                        ListDoubleItem(
                            0,
                            heading = stringResource(id = R.string.dose),
                            description = "${rescueMedAdmin?.dose.toString()}"
                        )
                    )
                    ListDoubleItemComposable(
                        ListDoubleItem(
                            0,
                            heading = stringResource(id = R.string.unit),
                            description = "${rescueMedAdmin?.units.toString()}"
                        )
                    )


                }
                // The Associate Events section below shows either the matched event's date or a
                // None row.
                Spacer(modifier = Modifier.height(30.dp))
                SmallHeader(title = R.string.associate_events)
                Spacer(modifier = Modifier.height(4.dp))
                // A null GUID and an empty GUID both fall through to the None row.
                if(!rescueMedAdmin?.associated_Event_GUID.isNullOrEmpty()){
                    // A GUID with no matching event makes the formatter receive an empty string,
                    // since the lookup returns "".
                    ListItemComposable(
                        ListItem(
                            0,
                            heading = rescueMedsViewModel.formatMonthDayYearTime(
                                associateEventGuidToDateTime(
                                    eventsList, "${
                                        rescueMedAdmin?.associated_Event_GUID.toString()
                                    }"
                                )
                            ).toString()
                        ),
                        modifier = Modifier.background(Color.White, RoundedCornerShape(8.dp))
                    )
                }else{
                    // Shown when the record has no associated event GUID.
                    ListItemComposable(
                        ListItem(
                            0,
                            heading = stringResource(id = R.string.none)
                        ),
                        modifier = Modifier.background(Color.White, RoundedCornerShape(8.dp))
                    )
                }

                Spacer(modifier = Modifier.height(30.dp))
                SmallHeader(title = R.string.notes)
                Spacer(modifier = Modifier.height(4.dp))
                // The background comes before the padding, so the white rounded card includes the
                // 15dp inset around the notes text.
                Text(
                    text = rescueMedAdmin?.notes.toString(),
                    modifier = Modifier
                        .background(Color.White, RoundedCornerShape(8.dp))
                        .padding(15.dp)
                        .fillMaxWidth(),
                    color = Color.Black
                )

            }
        }

    }
}

@Preview
@Composable
fun Preview() {
    // Previews the screen with a fresh NavController and an empty rescue-med string, so its
    // content depends on how the parser and the Hilt-supplied view models behave in preview.
    RescueMedsDetailsComposable(rememberNavController(), "")
}
