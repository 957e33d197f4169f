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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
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
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import com.qualetra.qualetra.R
import com.qualetra.qualetra.di.module.util.Prefs
import com.qualetra.qualetra.repo.api.retrofit.events.model.Events
import com.qualetra.qualetra.theme.Colors
import com.qualetra.qualetra.theme.STrackerTheme
import com.qualetra.qualetra.ui.common.header.HeaderModel
import com.qualetra.qualetra.ui.common.header.TopAppBarComposable
import com.qualetra.qualetra.ui.common.ui.AlertDialogYesNo
import com.qualetra.qualetra.ui.screens.events.view_model.EventsViewModel
import com.qualetra.qualetra.ui.screens.more.details.SettingViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun EventsScreen() {
    val lifecycleOwner = LocalLifecycleOwner.current
    val lifecycleState by lifecycleOwner.lifecycle.currentStateFlow.collectAsState()
    val eventViewModel = hiltViewModel<EventsViewModel>()
    val settingViewModel = hiltViewModel<SettingViewModel>()
    val context = LocalContext.current
    val hasPermissions = remember { mutableStateOf(hasRequiredPermissions(context)) }
    val showLocationDialog = remember { mutableStateOf(shouldShowLocationDialog(context)) }

    // Keyed on the lifecycle state, so events are fetched again every time the screen returns to
    // RESUMED, including after CalendarActivity closes, since it is started without a result
    // callback.
    LaunchedEffect(lifecycleState) {
        if (lifecycleState == Lifecycle.State.RESUMED) {
            eventViewModel.fetchEvents()
        }
    }

    val locationPermissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        hasPermissions.value = permissions.values.all { it }
        // A denial re-arms the prompt only if shouldShowLocationDialog still allows it.
        showLocationDialog.value =
            !hasPermissions.value && shouldShowLocationDialog(context)
    }

    // Reloads events when EventDeleteActivity returns, whatever its result code is.
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult()
    ) {
        eventViewModel.fetchEvents()
    }

    // Ask for location permission after a short delay and remember that the prompt was shown
    if (showLocationDialog.value) {
        val scope = rememberCoroutineScope()
        scope.launch {
            delay(1000)
            settingViewModel.setLocationEnabled(true)
            // The flag is cleared before the request so this branch stops composing once the
            // system prompt is up.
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
            val headerModel = HeaderModel(
                titleId = stringResource(id = R.string.events),
                addIconId = R.drawable.add,
                deleteIconId = R.drawable.delete,
                onAddIconClick = {
                    val intent = Intent(context, CalendarActivity::class.java)
                    intent.putExtra(Constants.EVENT_ADD_TYPE, Constants.EVENT_LOG)
                    context.startActivity(intent)
                },
                onDeleteIconClick = {
                    val intent = Intent(context, EventDeleteActivity::class.java)
                    launcher.launch(intent)
                }
            )
            TopAppBarComposable(headerModel = headerModel)
            GroupedList(eventViewModel)
        }
        Navigation1(eventViewModel.navigation1)
    }

}

/**
 * Checks fine location only, matching the single permission requested above.
 */
private fun hasRequiredPermissions(context: Context): Boolean =
    ContextCompat.checkSelfPermission(
        context, Manifest.permission.ACCESS_FINE_LOCATION
    ) == PackageManager.PERMISSION_GRANTED


/**
 * An unset preference counts as true, so a fresh install with no fine-location grant shows the
 * prompt.
 */
fun shouldShowLocationDialog(context: Context): Boolean {
    return Prefs.getBoolean("locationRequestPrompt", true) &&
        ContextCompat.checkSelfPermission(
            context, Manifest.permission.ACCESS_FINE_LOCATION
        ) != PackageManager.PERMISSION_GRANTED
}


/**
 * stickyHeader is an experimental foundation API and needs this opt-in.
 */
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
    // Null until the LiveData first emits; the list stays empty until then.
    val groupedData: Map<String, List<Events>>? = viewModel.eventLiveData.observeAsState().value
    Box(
        modifier = Modifier
            .padding(15.dp)
            .background(Colors.BACKGROUND),
        contentAlignment = Alignment.TopStart
    ) {
        LazyColumn {
            groupedData?.let { it ->
                val sortedKeys = it.keys.sortedByDescending { key -> viewModel.getSectionDate(key) }
                sortedKeys.forEach { key ->
                    stickyHeader {
                        SectionHeader(viewModel, key)
                    }
                    it[key]?.let {
                        // Events inside a section are also ordered newest first.
                        val eventSortedList = it.sortedByDescending { event -> viewModel.getEventDate(event) }
                        // Items are built by index, so EventRow gets the whole sorted list plus
                        // its position.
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
        // Shown while showDeleteAlert is true; EventRow receives the same state to open it.
        AlertDialogYesNo(showDeleteAlert.value,
            onDismiss = {
                showDeleteAlert.value = false
            },
            title = stringResource(id = R.string.delete_events),
            text = stringResource(id = R.string.are_you_sure_you_want_to_delete_this_event),
            icon = R.drawable.warning,
            onConfirm = {
                scope.launch(Dispatchers.Main) {
                    // Runs on the main dispatcher after the dialog has already been hidden, so the
                    // dialog closes without waiting for the deletion.
                    deleteSelectedEvent(viewModel)
                }
                showDeleteAlert.value = false
            },
            onCancel = { showDeleteAlert.value = false })
    }
}

@Composable
private fun Navigation1(data: MutableLiveData<Int>) {
    val navController = rememberNavController()
    var screen: EventsNavigationItem = EventsNavigationItem.EVENT

    NavHost(
        navController = navController,
        startDestination = "event"
    ) {
        eventsNavGraph()
    }
    val lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current

    data.observe(lifecycleOwner) {
        it.let {
            // 1 opens the details screen, 2 opens the edit screen, and any other value returns to
            // the events list.
            screen = when (it) {
                1 -> EventsNavigationItem.EVENT_DETAILS
                2 -> EventsNavigationItem.EDIT_EVENT_DETAILS
                else -> {
                    EventsNavigationItem.EVENT
                }
            }
            // Every emission navigates, even when the value is the same as the previous one.
            navController.navigate(screen.route) {
                eventsNavOptions(navController, this)
            }
        }

    }
}
