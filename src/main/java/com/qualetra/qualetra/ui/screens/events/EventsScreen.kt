/*
 * Shows the list of saved events under a header whose add button opens an empty event form and
 * whose delete button opens DeleteEventsActivity. Events come from EventsViewModel as a map of
 * month keys to events, drawn newest month first with sticky month headers. Events are fetched
 * again whenever the lifecycle reaches RESUMED and whenever the delete activity returns. A
 * one-time location prompt runs after a delay, and a long press on a row routes a single event
 * through the view model's selectedIndices to the shared delete dialog. A NavHost follows the view
 * model's navigation LiveData.
 */
package com.qualetra.qualetra.ui.screens.events

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.qualetra.qualetra.R
import com.qualetra.qualetra.common.LanguageChangeHelper
import com.qualetra.qualetra.di.module.util.Prefs
import com.qualetra.qualetra.repo.api.retrofit.events.model.Events
import com.qualetra.qualetra.theme.Colors
import com.qualetra.qualetra.theme.STrackerTheme
import com.qualetra.qualetra.ui.activity.DeleteEventsActivity
import com.qualetra.qualetra.ui.common.header.HeaderModel
import com.qualetra.qualetra.ui.common.header.TopAppBarComposable
import com.qualetra.qualetra.ui.common.ui.AlertDialogYesNo
import com.qualetra.qualetra.ui.common.ui.ListImageItem
import com.qualetra.qualetra.ui.common.ui.ListImageItemComposable
import com.qualetra.qualetra.ui.screens.events.view_model.EventsViewModel
import com.qualetra.qualetra.ui.screens.more.details.SettingViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun EventsScreen() {
    val lifecycleOwner = LocalLifecycleOwner.current
    // Collecting the lifecycle state flow makes each lifecycle transition recompose this screen,
    // which re-keys the fetch effect below.
    val lifecycleState by lifecycleOwner.lifecycle.currentStateFlow.collectAsState()
    val eventViewModel = hiltViewModel<EventsViewModel>()
    val settingViewModel = hiltViewModel<SettingViewModel>()
    val context = LocalContext.current
    // Checked once when first composed; after that it changes only in the permission callback.
    val hasPermissions = remember { mutableStateOf(hasRequiredPermissions(context)) }
    // Computed once when first composed, for example true when the prompt flag is false and fine
    // location is not granted, which lets the delayed prompt effect run.
    val showLocationDialog = remember { mutableStateOf(shouldShowLocationDialog(context)) }

    // Keyed on the lifecycle state, so events are fetched again every time the screen returns to
    // RESUMED, including after AddUpdateEventActivity closes, since it is started without a result
    // callback.
    LaunchedEffect(lifecycleState) {
        if (lifecycleState == Lifecycle.State.RESUMED) {
            eventViewModel.fetchEvents()
        }
    }

    // With one permission requested the result map has one entry; an empty map would give true,
    // because all on an empty collection is true.
    val locationPermissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        hasPermissions.value = permissions.values.all { it }
        // By the time this callback runs, the prompt flag has already been stored, so
        // shouldShowLocationDialog returns false and the dialog stays off.
        showLocationDialog.value =
            !hasPermissions.value && shouldShowLocationDialog(context)
    }

    // Reloads events when DeleteEventsActivity returns, whatever its result code is.
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult()
    ) {
        eventViewModel.fetchEvents()
    }

    // Ask for location permission after a short delay and remember that the prompt was shown
    if (showLocationDialog.value) {
        // After the delay nothing suspends, so the state write, the launch and the stored flag all
        // run before the recomposition that drops this effect can cancel it. A suspending call
        // inserted among them could cut off the steps after it.
        LaunchedEffect(Unit) {
            // If the screen leaves composition during this second, the effect is cancelled before
            // the flag is stored, so the prompt is tried again next time.
            delay(1000)
            // Set to true before the user answers the system dialog, whatever the answer turns out
            // to be.
            settingViewModel.setLocationEnabled(true)
            showLocationDialog.value = false
            locationPermissionLauncher.launch(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION))
            Prefs.putBoolean("locationRequestPrompt", true)
        }
    }

    STrackerTheme {

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .background(Colors.BACKGROUND)
                .fillMaxSize()
        ) {
            // Rebuilt on every recomposition. The add action starts the form without a result
            // launcher, so its changes show up only through the RESUMED refetch.
            val headerModel = HeaderModel(
                title = stringResource(id = R.string.events),
                rightIcon = R.drawable.add,
                topRightIcon = R.drawable.delete,
                rightTextClick = {
                    // A new, empty event opens the event form, which has its own date/time picker.
                    val intent = Intent(context, AddUpdateEventActivity::class.java)
                    intent.putExtra("data", Events())
                    context.startActivity(intent)
                },
                topRightTextClick = {
                    val intent = Intent(context, DeleteEventsActivity::class.java)
                    launcher.launch(intent)
                }
            )
            TopAppBarComposable(headerModel = headerModel)
            GroupedList(eventViewModel)
        }
        // Placed after the Column inside the theme, so the NavHost is composed in the same theme
        // scope as the list.
        Navigation(eventViewModel.navigation)
    }

}

/**
 * Only fine location counts here, so a grant of coarse location alone returns false.
 */
private fun hasRequiredPermissions(context: Context): Boolean =
    ContextCompat.checkSelfPermission(
        context, Manifest.permission.ACCESS_FINE_LOCATION
    ) == PackageManager.PERMISSION_GRANTED


/**
 * "locationRequestPrompt" is set once the prompt was shown (as the older version stored it), so a
 * fresh install with no fine-location grant shows the prompt once.
 */
fun shouldShowLocationDialog(context: Context): Boolean {
    // Both conditions must hold. Once the flag is stored this returns false even if permission is
    // still denied.
    return !Prefs.getBoolean("locationRequestPrompt", false) &&
        ContextCompat.checkSelfPermission(
            context, Manifest.permission.ACCESS_FINE_LOCATION
        ) != PackageManager.PERMISSION_GRANTED
}


@OptIn(ExperimentalFoundationApi::class)
@Composable
fun GroupedList(viewModel: EventsViewModel) {
    val context = LocalContext.current
    val showDeleteAlert = remember { mutableStateOf(false) }
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult()
    ) {
        viewModel.fetchEvents()
    }
    // Null until the LiveData first emits, and while it is null the LazyColumn has no items.
    val groupedData: Map<String, List<Events>>? = viewModel.eventLiveData.observeAsState().value
    Box(
        modifier = Modifier
            .padding(15.dp)
            .background(Colors.BACKGROUND),
        contentAlignment = Alignment.TopStart
    ) {
        LazyColumn {
            // Month keys are ordered descending by the value formatMMMMyyyyToTime returns for each
            // key, so the newest month comes first.
            groupedData?.let { it ->
                val sortedKeys = it.keys.sortedByDescending { key -> viewModel.formatMMMMyyyyToTime(key) }
                // Each month adds one sticky header and then its rows, so the header stays pinned
                // while that month's rows scroll beneath it.
                sortedKeys.forEach { key ->
                    stickyHeader {
                        SectionHeader(viewModel, key)
                    }
                    it[key]?.let {
                        // A missing date_Time is passed on as an empty string, so the sort value
                        // for such an event depends on how the view model parses "".
                        val eventSortedList = it.sortedByDescending { event -> viewModel.formatMonthDayYearTimeForSort(event.date_Time ?: "") }
                        // Inside this lambda, it is the row position within eventSortedList and
                        // not the event, which is why EventRow looks the event up by index.
                        items(count = eventSortedList.size) {
                            EventRow(
                                viewModel, eventSortedList, context, showDeleteAlert, it
                            )
                        }
                    }
                }
            }
        }
        val scope = rememberCoroutineScope()
        // One dialog is shared by every row and is opened only through showDeleteAlert, which
        // EventRow sets on a long press.
        AlertDialogYesNo(showDeleteAlert.value,
            onDismissRequest = {
                showDeleteAlert.value = false
            },
            title = stringResource(id = R.string.delete_events),
            text = stringResource(id = R.string.are_you_sure_you_want_to_delete_this_event),
            icon = R.drawable.warning,
            onConfirmClicked = {
                scope.launch(Dispatchers.Main) {
                    // Deletes whatever the long press left in selectedIndices. The dialog closes
                    // at once and does not wait for this call to finish.
                    viewModel.deleteEvents()
                }
                showDeleteAlert.value = false
            },
            onCancelClicked = { showDeleteAlert.value = false })
    }
}

@Composable
private fun Navigation(data: MutableLiveData<Int>) {
    val navController = rememberNavController()
    // A plain local, not Compose state, so assigning it triggers no recomposition and only feeds
    // the route of the next navigate call.
    var screen: EventsNavigationItem = EventsNavigationItem.EVENT

    NavHost(
        navController = navController,
        startDestination = EventsNavigationItem.EVENT.route
    ) {
        eventsNavGraph()
    }
    val lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current

    // Keyed on the LiveData and the lifecycle owner, so the observer is registered again if either
    // changes, and it is removed on dispose so it does not outlive this composable.
    DisposableEffect(data, lifecycleOwner) {
        val observer = Observer<Int> {
        it.let {
            // 1 maps to the details route, 2 to the edit route, and any other value, including 0,
            // maps to the start route.
            screen = when (it) {
                1 -> EventsNavigationItem.EVENT_DETAILS
                2 -> EventsNavigationItem.EDIT_EVENT_DETAILS
                else -> {
                    EventsNavigationItem.EVENT
                }
            }
            // LiveData hands its latest value to an observer when that observer becomes active, so
            // a value set before the screen reappears triggers this navigation again.
            navController.navigate(screen.route) {
                eventsNavOptions(navController, this)
            }
        }

        }
        data.observe(lifecycleOwner, observer)
        onDispose { data.removeObserver(observer) }
    }
}

/**
 * Month header of one section; the key is the "MMMM, yyyy" text the view model groups by.
 */
@Composable
private fun SectionHeader(viewModel: EventsViewModel, key: String) {
    Column(
        modifier = Modifier
            .height(60.dp)
            .background(Colors.BACKGROUND)
            .padding(top = 15.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A null result from formatHeaderMonthYear shows an empty header rather than the raw key.
        Text(
            text = viewModel.formatHeaderMonthYear(key) ?: "",
            modifier = Modifier
                .fillMaxWidth()
                .background(Colors.BACKGROUND)
                .padding(start = 2.dp, top = 0.dp, bottom = 5.dp),
            style = MaterialTheme.typography.headlineLarge,
            textAlign = TextAlign.Left
        )
    }
}

/**
 * Row `index` of a section: a tap opens the event details (ListImageItemComposable), a long press
 * selects this event alone and opens the delete dialog. The icons show a video, rescue meds and
 * VNS swipes linked to the event.
 */
@Composable
private fun EventRow(
    viewModel: EventsViewModel,
    events: List<Events>,
    context: Context,
    showDeleteAlert: MutableState<Boolean>,
    index: Int
) {
    // index comes from the items count of the same list, so it stays in bounds.
    val event = events[index]
    // An icon id of 0 stands for no icon: the video, rescue and VNS icons appear only when their
    // URL or GUID field is non-empty.
    ListImageItemComposable(
        ListImageItem(
            index,
            viewModel.formatDayMonthYearTime(event.date_Time ?: "") ?: "",
            LanguageChangeHelper.setData(event.type, context),
            viewModel.getFormatHourMinSecs(event.length_hr ?: "", event.length_min ?: "", event.length_sec ?: "", context) ?: "",
            if (event.AWSLowResolutionVideoUrl.isNullOrEmpty()) 0 else R.drawable.tv_icon,
            if (event.rmsGUIDs.isNullOrEmpty()) 0 else R.drawable.rescue_icon,
            if (event.vnsGUIDs.isNullOrEmpty()) 0 else R.drawable.magent_icon
        ),
        viewModel,
        event,
        onLongCLick = {
            viewModel.selectedIndices.clear()
            viewModel.selectedIndices.add(event)
            showDeleteAlert.value = true
        }
    )
}

/**
 * navigation is never set, so only the empty start destination is shown; event details and the
 * event form open as activities.
 */
private fun NavGraphBuilder.eventsNavGraph() {
    // The routes have empty bodies, so navigating to any of them draws nothing on top of the list.
    composable(EventsNavigationItem.EVENT.route) { }
    composable(EventsNavigationItem.EVENT_DETAILS.route) { }
    composable(EventsNavigationItem.EDIT_EVENT_DETAILS.route) { }
}

private fun eventsNavOptions(navController: NavHostController, options: NavOptionsBuilder) {
    // Pops back to the graph's start destination and saves the state of the entries it removes, so
    // later navigation does not pile entries onto the back stack.
    options.popUpTo(navController.graph.findStartDestination().id) {
        saveState = true
    }
    // Navigating to the route that is already on top reuses that entry, and restoreState brings
    // back any state saved for the target route.
    options.launchSingleTop = true
    options.restoreState = true
}
