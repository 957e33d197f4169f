/*
 * Shows a screen listing rescue medication administrations grouped into month sections, with
 * header icons that open separate add and delete screens. RescueMedsComposable obtains the view
 * model, asks it to load the list, and shows GroupedList only when the model reports being online.
 * GroupedList observes the model's month-keyed map and sorts both the sections and the rows inside
 * them. One boolean state is shared by every row and a single confirmation dialog: a long press on
 * a row turns it on, and the dialog turns it off. Dismissing or cancelling the dialog clears the
 * model's sIndices, while confirming runs the model's delete in a coroutine instead.
 */
package com.qualetra.qualetra.ui.screens.more.rescue_meds

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavController
import com.qualetra.qualetra.R
import com.qualetra.qualetra.repo.api.retrofit.events.model.Events
import com.qualetra.qualetra.repo.api.retrofit.rma.model.RescueMedAdmin
import com.qualetra.qualetra.theme.Colors
import com.qualetra.qualetra.theme.STrackerTheme
import com.qualetra.qualetra.ui.common.header.HeaderModel
import com.qualetra.qualetra.ui.common.header.TopAppBarComposable
import com.qualetra.qualetra.ui.common.ui.AlertDialogYesNo
import com.qualetra.qualetra.ui.common.ui.ListItem
import com.qualetra.qualetra.ui.common.ui.ListItemComposable
import com.qualetra.qualetra.ui.common.ui.NoInternetAvailable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Composable
fun RescueMedsComposable(
    navController: NavController,
    onNavigateToDetails: (patientId: String) -> Unit
) {

    val context = LocalContext.current
    // hiltViewModel resolves the model from the current ViewModelStoreOwner, so recomposition
    // reuses the same instance, and it is passed down so the list and dialog share its state.
    val model: RescueMedsViewModel = hiltViewModel()
    val lifecycleOwner = LocalLifecycleOwner.current
    // Collecting currentStateFlow as Compose state makes every lifecycle transition recompose,
    // which changes the LaunchedEffect key and restarts its block.
    val lifecycleState by lifecycleOwner.lifecycle.currentStateFlow.collectAsState()
    // Reload the list whenever the screen comes back to the foreground
    LaunchedEffect(lifecycleState) {
        // The when covers every Lifecycle.State value, and only RESUMED does work, so going from
        // paused back to resumed triggers another load.
        when (lifecycleState) {
            Lifecycle.State.CREATED -> {
            }

            Lifecycle.State.STARTED -> {
            }

            Lifecycle.State.RESUMED -> {
                Log.d("rescueMeds jordan", "rescueMeds")
                model.getRMA()
            }

            Lifecycle.State.INITIALIZED -> {}
            Lifecycle.State.DESTROYED -> {}
        }
    }
    model.getRMA()

    STrackerTheme {
        Column (
            modifier = Modifier
                .background(Colors.BACKGROUND)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            TopAppBarComposable(
                HeaderModel(
                    stringResource(R.string.rescue_meds),
                    rightIcon = R.drawable.add,
                    rightTextClick = { rescueMedsIconAction(navController) },
                    topRightIcon = R.drawable.delete,
                    topRightTextClick = { rescueMedsIconAction3(context) }
                ))
            // The check runs on each composition of this body, so the screen switches between the
            // list and the offline view only when it recomposes.
            if (model.isOnline()) {
                GroupedList(model, navController, onNavigateToDetails)
            } else {
                NoInternetAvailable()
            }
        }
    }
}

/**
 * stickyHeader is an experimental foundation API and needs this opt-in.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun GroupedList(
    rmaViewModel: RescueMedsViewModel,
    navController: NavController,
    onNavigateToDetails: (patientId: String) -> Unit
) {
    // observeAsState yields null until the LiveData has a value, so groupedList is nullable here.
    val groupedList = rmaViewModel.rmaList.observeAsState().value
    val showDeleteAlert = remember { mutableStateOf(false) }
    Log.d("sizee", groupedList?.keys?.size.toString())
    // A null map fails this test and falls into the else branch, where the null-safe chains emit
    // no rows, giving an empty list. Only a loaded map with zero keys shows the empty-state text.
    if (groupedList?.keys?.size == 0) {
        Box(modifier = Modifier.fillMaxSize(),
              contentAlignment = Alignment.Center){
            Text(
                text = stringResource(R.string.there_are_no_rescue_medication),
                textAlign = TextAlign.Center
            )
        }
    }
    else {
    // The modifier order puts the padding outside the background, so the 15.dp margin is not
    // painted with Colors.BACKGROUND.
    Box(
        modifier = Modifier
            .padding(15.dp)
            .background(Colors.BACKGROUND),
        contentAlignment = Alignment.TopStart
    ) {
        LazyColumn {
            // Sections are ordered newest first by their month key. Rows inside each section are
            // ordered the same way by date_Time_Administered.
            groupedList?.keys?.sortedByDescending { rmaViewModel.formatMMMMyyyyToTime(it.toString()) }
                ?.forEach { i ->
                    stickyHeader {
                        // Each month key gets one sticky header, which stays pinned while that
                        // section's rows scroll beneath it.
                        RescueMedsSectionHeader(
                            i,
                            rmaViewModel
                        )
                    }

                    groupedList?.get(i)
                        ?.sortedByDescending { rmaViewModel.formatMonthDayYearSort(it.date_Time_Administered) }
                        ?.let { sortedList ->
                            items(sortedList.size) { index ->
                                rescueMedsItemContent(
                                    sortedList[index],
                                    rmaViewModel,
                                    showDeleteAlert,
                                    onNavigateToDetails
                                )
                            }
                        }
                }
        }

        // This scope is cancelled when GroupedList leaves the composition, so a delete still
        // running at that point is cancelled with it.
        val coroutineScope = rememberCoroutineScope()

        // One dialog serves all rows and is shown whenever a row's long-press handler sets
        // showDeleteAlert to true.
        AlertDialogYesNo(
            showDialog = showDeleteAlert.value,
            onDismissRequest = {
                rmaViewModel.sIndices.clear()
                showDeleteAlert.value = false
            },
            title = stringResource(R.string.delete_rescue_medication),
            text = stringResource(R.string.are_you_sure_you_want_to_delete_the_rescue_medication),
            icon = R.drawable.warning,
            onConfirmClicked = {
                coroutineScope.launch(Dispatchers.Main) {
                    // Confirm leaves sIndices as it is, because the delete call works from them.
                    // The dialog closes right after the launch and does not wait for the delete to
                    // finish.
                    rmaViewModel.deleteRescueMeds()
                }
                showDeleteAlert.value = false
            },
            onCancelClicked = {
                rmaViewModel.sIndices.clear()
                showDeleteAlert.value = false
            }
        )
    }
    }
}

/**
 * The header's add icon: opens the add form for a new administration with no event attached.
 */
private fun rescueMedsIconAction(navController: NavController) {
    // The intent is built from the NavController's context, not from the composable's
    // LocalContext.
    val intent = Intent(navController.context, AddRescueMedsActivity::class.java)
    // The receiving activity reads extras by key, so the names "data", "seizure" and "isAdd" must
    // match its lookups exactly.
    intent.putExtra("data", RescueMedAdmin(GUID = ""))
    intent.putExtra("seizure", Events())
    intent.putExtra("isAdd", true)
    navController.context.startActivity(intent)
}

/**
 * The header's delete icon: opens the multi-select delete screen.
 */
private fun rescueMedsIconAction3(context: Context) {
    // This call passes no extras, unlike the add action.
    context.startActivity(Intent(context, DeleteRescueMedsActivity::class.java))
}

/**
 * One row of a month section: a tap opens the details, a long press marks the row and asks to
 * delete it.
 */
@Composable
private fun rescueMedsItemContent(
    item: RescueMedAdmin,
    rmaViewModel: RescueMedsViewModel,
    showDeleteAlert: MutableState<Boolean>,
    onNavigateToDetails: (patientId: String) -> Unit
) {
    // The Column stacks the row above the divider ListItemComposable draws after it.
    Column {
        // The row label is the administration time formatted by the view model. The tap and
        // long-press handlers are built from this item, so each row acts on its own record.
        ListItemComposable(
            ListItem(1, rmaViewModel.formatMonthDayYearTime(item.date_Time_Administered), 0, true),
            modifier = Modifier.background(Color.White),
            click = RescueMedsNavigateToDetails(onNavigateToDetails, item),
            onLongClick = RescueMedsDeleteAlertConfirm(rmaViewModel, item, showDeleteAlert)
        )
    }
}
