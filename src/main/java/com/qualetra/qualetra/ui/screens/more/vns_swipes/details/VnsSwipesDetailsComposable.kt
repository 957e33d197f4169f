/*
 * Shows the details of one VNS swipe: its administered date and time, the date of its associated
 * event, and its notes. The swipe arrives as a JSON string, which is parsed only to get its GUID.
 * The full row is then reloaded from the view model whenever the lifecycle reaches STARTED or
 * RESUMED, and written into a remembered state that the layout reads. Events are fetched through
 * produceState and searched by GUID to turn the associated event into a date and time. The edit
 * action reads the state when tapped and opens the edit activity with that swipe.
 */
package com.qualetra.qualetra.ui.screens.more.vns_swipes.details

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import com.qualetra.qualetra.R
import com.qualetra.qualetra.repo.api.retrofit.events.model.Events
import com.qualetra.qualetra.repo.api.retrofit.vns.model.VNSSwipes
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
import com.qualetra.qualetra.ui.screens.more.vns_swipes.AddEditVnsSwipe
import com.qualetra.qualetra.ui.screens.more.vns_swipes.PopBackStackAction
import com.qualetra.qualetra.ui.screens.more.vns_swipes.VnsSwipesViewModel
import com.qualetra.qualetra.util.moshi.MoshiParser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Composable
fun VnsSwipesDetailsComposable(
    navController: NavController,
    vnsString: String
) {

    val viewModel: VnsSwipesViewModel = hiltViewModel()
    val context = LocalContext.current
    // Parsed again on every recomposition. The result is nullable and is used only as the GUID
    // source for the reload, never shown directly.
    val vnsSwipeData = MoshiParser.fromJson<VNSSwipes>(vnsString, VNSSwipes::class.java)

    // Starts as an empty VNSSwipes, so the first frames show default values until the reload
    // writes the stored row.
    val vnsSwipe = remember { mutableStateOf(VNSSwipes()) }


    val lifeCycleOwner = LocalLifecycleOwner.current
    // Turns the lifecycle state flow into Compose state, so the LaunchedEffect below restarts each
    // time the state changes.
    val lifecycleState by lifeCycleOwner.lifecycle.currentStateFlow.collectAsState()

    // Each new key cancels the previous effect and its child launches. A reload started at STARTED
    // may therefore be cut off when RESUMED follows, and the RESUMED reload runs in its place.
    // Returning from the edit activity passes through both states again.
    LaunchedEffect(key1 = lifecycleState) {
        // Handle sync actions based on lifecycle state
        if (lifecycleState == Lifecycle.State.STARTED) {
            // The lookup runs on the IO dispatcher, and onStartedSync switches to Main before it
            // writes the state.
            launch(Dispatchers.IO) {
                onStartedSync(vnsSwipeData, viewModel, vnsSwipe)
            }


        } else if (lifecycleState == Lifecycle.State.RESUMED) {
            launch(Dispatchers.IO) {
                onResumedSync(vnsSwipeData, viewModel, vnsSwipe)
            }
        }
    }

    val eventViewModel: EventsViewModel = hiltViewModel()
    rememberCoroutineScope()
    // produceState has no keys, so the fetch runs once when this enters composition. Until it
    // returns, the list is empty and the associated event resolves to an empty date. A null result
    // also becomes an empty list.
    val eventList by produceState(initialValue = emptyList<Events>()) {
        value = eventViewModel.fetchEventsList() ?: emptyList()
        Log.d("AddRM", "Fetched events: ${value.size}")

    }

    STrackerTheme {
        Column(
            modifier = Modifier
                .background(Colors.BACKGROUND)
                .fillMaxSize()
                .clickable(onClick = vnsEmptyClick)
        ) {
            // The edit lambda captures the state holder, not its value, so a tap sends whatever
            // swipe the latest reload stored.
            val detailsHeaderItems = HeaderModel(
                title = stringResource(id = R.string.vns_swipe_details),
                backButtonVisibility = true,
                backButtonClick = PopBackStackAction(navController),
                rightTextClick = vnsEditClick(
                    context = context,
                    vnsSwipe = vnsSwipe
                ),
                rightIcon = R.drawable.edit

            )
            TopAppBarComposable(headerModel = detailsHeaderItems)

            Column(modifier = Modifier.padding(20.dp)) {
                SmallHeader(title = R.string.vns_usage_summary)
                Spacer(modifier = Modifier.height(4.dp))
                //vns usage summary
                Column(modifier = Modifier.background(Color(0xFFFFFFFF))) {
                    // A null Date_Time_Administered becomes the text "null" through toString
                    // before it reaches the formatter. The same expression feeds the row below.
                    Log.d("mmmmmmmmm", viewModel.formatMonthDayYearTime(vnsSwipe.value?.Date_Time_Administered.toString()))
                    val dateTimeAdministeredItem = ListDoubleItem(
                        index = 0,
                        heading = stringResource(id = R.string.date_time_administered),
                        description = viewModel.formatMonthDayYearTime(vnsSwipe.value?.Date_Time_Administered.toString())
                    );
                    ListDoubleItemComposable(
                        listItem = dateTimeAdministeredItem,
                        modifier = Modifier.background(
                            shape = RoundedCornerShape(8.dp),
                            color = Color.White
                        )
                    )

                }
                Spacer(modifier = Modifier.height(15.dp))

                SmallHeader(title = R.string.associate_events)
                Spacer(modifier = Modifier.height(4.dp))

                val getAssociateEventDateTime = vnsSwipe.value?.Associated_Event_GUID
                // A null or empty GUID shows the "none" string instead of trying a lookup.
                if (!getAssociateEventDateTime.isNullOrEmpty()){
                    val associateEventDateTime = ListItem(
                        heading = viewModel.formatMonthDayYearTime(fun():String{
                            // The anonymous function is invoked at once. If the events are still
                            // loading or no event matches, an empty string is passed to
                            // formatMonthDayYearTime.
                            return associateEventGuidToDateTime(eventList,vnsSwipe.value?.Associated_Event_GUID.toString())
                        }.invoke()),
                    )
                    ListItemComposable(
                        item = associateEventDateTime,
                        modifier = Modifier.background(
                            shape = RoundedCornerShape(8.dp),
                            color = Color.White
                        )
                    )
                } else {
                    ListItemComposable(
                        item = ListItem(
                            heading = stringResource(id = R.string.none)
                        ),
                        modifier = Modifier.background(
                            shape = RoundedCornerShape(8.dp),
                            color = Color.White
                        )
                    )
                }


                Spacer(modifier = Modifier.height(25.dp))
                SmallHeader(title = R.string.notes)
                Spacer(modifier = Modifier.height(4.dp))

                // If notes is null, an empty text is shown.
                Text(text = vnsSwipe.value?.Notes?.toString() ?: "", color = Color.Black, modifier = Modifier
                    .background(shape = RoundedCornerShape(8.dp), color = Color.White)
                    .padding(15.dp)
                    // Adjust the padding as needed
                    .fillMaxWidth() // Fill the maximum width available
                )


            }



        }
    }
}


/**
 * Builds the screen with a fresh NavController and an empty JSON string. It calls hiltViewModel,
 * so it needs a Hilt-enabled host to render.
 */
@Composable
fun Preview() {
    VnsSwipesDetailsComposable(navController = rememberNavController(), vnsString = "")

}

/**
 * Scans every event with no early exit, so if several events share the GUID, the last one wins.
 * For example, with events A and B and eventGuid equal to B's GUID, the result is B's date_Time. A
 * matching event with a null date_Time yields an empty string.
 */
private fun associateEventGuidToDateTime(eventList: List<Events>, eventGuid:String): String{

    //returns date time of specific event guid otherwise this returns empty string.
    var getDateTime = ""
    eventList.forEachIndexed { index, events ->
        val getCurrentEventDateTime = events.date_Time?:""
        // Logs each event's date, not only the one that matches.
        Log.d("date-time",getCurrentEventDateTime)

        if (events.GUID == eventGuid){
            getDateTime = events.date_Time?:""
            Log.d("Guid saved in variable", "")
        }

    }
    // Stays empty when no event matches, which the caller still passes to the formatter.
    return  getDateTime
}

/**
 * Taps on the screen background do nothing.
 */
private val vnsEmptyClick: () -> Unit = {}

/**
 * Opens the edit screen with the swipe shown at click time.
 */
private fun vnsEditClick(context: Context, vnsSwipe: MutableState<VNSSwipes>): () -> Unit = {
    val intent = Intent(context, AddEditVnsSwipe::class.java)
    intent.putExtra("data", vnsSwipe.value)
    context.startActivity(intent)
}

/**
 * Loads the passed swipe again from the database by its GUID and shows it. A null parse, or no
 * stored row, leaves the shown swipe as it is.
 */
private suspend fun onStartedSync(
    vnsSwipeData: VNSSwipes?,
    viewModel: VnsSwipesViewModel,
    vnsSwipe: MutableState<VNSSwipes>
) {
    if (vnsSwipeData != null) {
        // Runs on the caller's dispatcher, which is IO when called from the lifecycle effect.
        val stored = viewModel.getVNSByGUID(vnsSwipeData.GUID)
        // The state is written on the main thread, and only after the lookup has finished.
        withContext(Dispatchers.Main) {
            if (stored != null) vnsSwipe.value = stored
        }
    }
}

/**
 * Same reload as onStartedSync, so an edit made on the edit screen shows on return.
 */
private suspend fun onResumedSync(
    vnsSwipeData: VNSSwipes?,
    viewModel: VnsSwipesViewModel,
    vnsSwipe: MutableState<VNSSwipes>
) = onStartedSync(vnsSwipeData, viewModel, vnsSwipe)
