package com.qualetra.qualetra.ui.screens.more.vns_swipes.details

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
import com.qualetra.qualetra.ui.screens.more.vns_swipes.VnsSwipesViewModel
import com.qualetra.qualetra.util.moshi.MoshiParser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Composable
fun VnsSwipesDetailsComposable(
    navController: NavController,
    vnsString: String
) {

    val viewModel: VnsSwipesViewModel = hiltViewModel()
    val context = LocalContext.current
    // Parsed again on every recomposition. Only the syncs read it; the UI reads vnsSwipe.
    val vnsSwipeData = MoshiParser.fromJson<VNSSwipes>(vnsString)

    // Stays an empty VNSSwipes() until a sync writes to it, so the first frames show blank fields.
    // remember keeps it across recompositions.
    val vnsSwipe = remember { mutableStateOf(VNSSwipes()) }


    val lifeCycleOwner = LocalLifecycleOwner.current
    val lifecycleState by lifeCycleOwner.lifecycle.currentStateFlow.collectAsState()

    // Runs again on each lifecycle state change. Reaching STARTED and then RESUMED launches both
    // syncs, so coming back to this screen runs both. Other states do nothing.
    LaunchedEffect(key1 = lifecycleState) {
        // Handle sync actions based on lifecycle state
        if (lifecycleState == Lifecycle.State.STARTED) {
            CoroutineScope(Dispatchers.IO).launch {
                onStartedSync(vnsSwipeData, viewModel, vnsSwipe)
            }


        } else if (lifecycleState == Lifecycle.State.RESUMED) {
            CoroutineScope(Dispatchers.IO).launch {
                onResumedSync(vnsSwipeData, viewModel, vnsSwipe)
            }
        }
    }

    val eventViewModel: EventsViewModel = hiltViewModel()
    rememberCoroutineScope()
    // The list is empty until fetchEventsList returns, so until then the associated event lookup
    // finds nothing and shows an empty date.
    val eventList by produceState(initialValue = emptyList<Events>()) {
        value = eventViewModel.fetchEventsList()
        Log.d("AddRM", "Fetched events: ${value.size}")

    }

    STrackerTheme {
        // Taps that no child consumes anywhere on the screen go to vnsEmptyClick.
        Column(
            modifier = Modifier
                .background(Colors.BACKGROUND)
                .fillMaxSize()
                .clickable(onClick = vnsEmptyClick)
        ) {
            // The edit button gets the state holder, not a copy of its current value.
            val detailsHeaderItems = HeaderModel(
                title = stringResource(id = R.string.vns_swipe_details),
                showSettingsIcon = true,
                backBtnClick = vnsBackClick(navController),
                addBtnClick = vnsEditClick(
                    context = context,
                    vnsSwipe = vnsSwipe
                ),
                addIcon = R.drawable.edit

            )
            TopAppBarComposable(details = detailsHeaderItems)

            Column(modifier = Modifier.padding(20.dp)) {
                SmallHeader(id = R.string.vns_usage_summary)
                Spacer(modifier = Modifier.height(4.dp))
                //vns usage summary
                Column(modifier = Modifier.background(Color(0xFFFFFFFF))) {
                    Log.d("mmmmmmmmm", viewModel.formatMonthDayYearTime(vnsSwipe.value?.date_Time_Administered.toString()))
                    val dateTimeAdministeredItem = ListDoubleItem(
                        leftText = stringResource(id = R.string.date_time_administered),
                        rightText = viewModel.formatMonthDayYearTime(vnsSwipe.value?.date_Time_Administered.toString())
                    );
                    ListDoubleItemComposable(
                        listDoubleItem = dateTimeAdministeredItem,
                        modifier = Modifier.background(
                            shape = RoundedCornerShape(8.dp),
                            color = Color.White
                        )
                    )

                }
                Spacer(modifier = Modifier.height(15.dp))

                SmallHeader(id = R.string.associate_events)
                Spacer(modifier = Modifier.height(4.dp))

                val getAssociateEventDateTime = vnsSwipe.value?.associated_Event_GUID
                // A null or empty GUID shows the "none" text instead of a lookup.
                if (!getAssociateEventDateTime.isNullOrEmpty()){
                    val associateEventDateTime = ListItem(
                        text = viewModel.formatMonthDayYearTime(fun():String{
                            return associateEventGuidToDateTime(eventList,vnsSwipe.value?.associated_Event_GUID.toString())
                        }.invoke()),
                    )
                    ListItemComposable(
                        listItem = associateEventDateTime,
                        modifier = Modifier.background(
                            shape = RoundedCornerShape(8.dp),
                            color = Color.White
                        )
                    )
                } else {
                    ListItemComposable(
                        listItem = ListItem(
                            text = stringResource(id = R.string.none)
                        ),
                        modifier = Modifier.background(
                            shape = RoundedCornerShape(8.dp),
                            color = Color.White
                        )
                    )
                }


                Spacer(modifier = Modifier.height(25.dp))
                SmallHeader(id = R.string.notes)
                Spacer(modifier = Modifier.height(4.dp))

                // If notes is null, toString() shows the word "null".
                Text(text = vnsSwipe.value?.notes.toString(), color = Color.Black, modifier = Modifier
                    .background(shape = RoundedCornerShape(8.dp), color = Color.White)
                    .padding(15.dp)
                    // Adjust the padding as needed
                    .fillMaxWidth() // Fill the maximum width available
                )


            }



        }
    }
}


@Composable
fun Preview() {
    VnsSwipesDetailsComposable(navController = rememberNavController(), vnsString = "")

}

/**
 * Scans the whole list without stopping at the first match, so if a GUID repeats, the last match
 * wins. No match or a null date_Time gives "".
 */
private fun associateEventGuidToDateTime(eventList: List<Events>, eventGuid:String): String{

    //returns date time of specific event guid otherwise this returns empty string.
    var getDateTime = ""
    eventList.forEachIndexed { index, events ->
        val getCurrentEventDateTime = events.date_Time?:""
        Log.d("date-time",getCurrentEventDateTime)

        if (events.GUID == eventGuid){
            getDateTime = events.date_Time?:""
            Log.d("Guid saved in variable", "")
        }

    }
    return  getDateTime
}
