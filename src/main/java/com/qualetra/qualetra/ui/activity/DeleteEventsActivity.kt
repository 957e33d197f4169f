/*
 * Lets the user tick events in a grouped list and delete the ticked ones after a confirmation
 * dialog. The activity reads an Events extra and a "SingleSelection" flag; with both present it
 * puts the event into the view model's selectedIndices and the screen opens with the dialog
 * already showing. Ticks, from the checkbox or a tap on the row, go through checkStatusChanged.
 * That function keeps the event's selected field, the row's checkbox state and selectedIndices in
 * step. Confirming runs deleteEvents on the IO dispatcher, and a true isDeleted then makes the
 * activity refetch, set RESULT_OK and finish.
 */
package com.qualetra.qualetra.ui.activity

import android.app.Activity
import android.os.Bundle
import android.util.Log
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.qualetra.qualetra.repo.api.retrofit.events.model.Events
import com.qualetra.qualetra.ui.screens.events.view_model.EventsViewModel
import dagger.hilt.android.AndroidEntryPoint
import android.widget.Toast
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import com.qualetra.qualetra.R
import com.qualetra.qualetra.common.LanguageChangeHelper
import com.qualetra.qualetra.theme.Colors
import com.qualetra.qualetra.theme.STrackerTheme
import com.qualetra.qualetra.ui.common.header.HeaderModel
import com.qualetra.qualetra.ui.common.header.TopAppBarComposable
import com.qualetra.qualetra.ui.common.ui.AlertDialogYesNo
import com.qualetra.qualetra.ui.common.ui.ListImageItem
import com.qualetra.qualetra.ui.common.ui.ListImageItemComposable
import com.qualetra.qualetra.util.Utility
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint
class DeleteEventsActivity : Hilt_DeleteEventsActivity() {

    /**
     * Shared by the activity and every composable below; it holds the selection (selectedIndices),
     * the grouped events (eventLiveData) and the isDeleted signal.
     */
    private val eventsViewModel by viewModels<EventsViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Event passed in for deletion, if any
        val toDelete = intent.getSerializableExtra("dataa") as? Events
        // Only the presence of the extra counts; its value is never read.
        val isSingleSelection = intent.hasExtra("SingleSelection")
        Log.d("TAG Alex", "onCreate: ${toDelete}  $isSingleSelection")
        // Preselecting here, before the first frame, means the dialog that opens straight away in
        // single-selection mode has something to delete; otherwise the event is only ticked once
        // its row is composed.
        if(isSingleSelection && toDelete != null){
            eventsViewModel.selectedIndices.add(toDelete)
        }
        setContent {
            Surface(
                modifier = Modifier.fillMaxSize(),
                color = Color.White
            ) {
                // Called from the top bar's back button; it reports RESULT_OK just as the other
                // two exits in this class do.
                DeleteEventsScreen(eventsViewModel, toDelete, isSingleSelection) {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
        }
        // The observer is bound to this activity's lifecycle and acts only on true; a false value
        // leaves the screen open.
        eventsViewModel.isDeleted.observe(this) {
            if (it) {
                eventsViewModel.fetchEvents()
                Log.d("===================", "fetch event called ")

                // Set result and finish the activity
                setResult(Activity.RESULT_OK)

                finish()
            }
        }

    }

    /**
     * System back also reports RESULT_OK, so the caller gets the same result whether or not
     * anything was deleted.
     */
    override fun onBackPressed() {
        // Set result before delegating to super
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }

}

@Composable
fun DeleteEventsScreen(
    eventsViewModel: EventsViewModel,
    events: Events?,
    isSingleSelection: Boolean,
    onBackPressedListener: () -> Unit
) {
    val context = LocalContext.current
    // The dialog's open state starts as isSingleSelection, so a single-selection launch opens with
    // the confirmation already on screen; remember keeps it across recompositions only.
    val showDeleteAlert = remember { mutableStateOf(isSingleSelection) }
    STrackerTheme(false) {
        // Resolved here because stringResource is composable and cannot be called inside the click
        // lambda below.
        val atLeastOneEventRequired =
            stringResource(R.string.please_select_at_least_one_event)

        Column(
            modifier = Modifier
                .background(color = Colors.BACKGROUND)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            TopAppBarComposable(
                HeaderModel(
                    title = stringResource(R.string.delete_events),
                    backButtonVisibility = true,
                    rightIcon = R.drawable.delete,
                    backButtonClick = { onBackPressedListener() },
                    rightTextClick = {
                        if (eventsViewModel.selectedIndices.isNotEmpty()) {
                            // A non-empty selection opens the confirmation dialog; an empty one
                            // shows a short toast instead.
                            showDeleteAlert.value = true
                        } else {
                            Toast.makeText(
                                context,
                                atLeastOneEventRequired,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                )
            )
            // The dialog is composed only while this flag is true, and each of its buttons clears
            // the flag, which removes it again.
            if (showDeleteAlert.value) {
                ShowDeleteEventDialog(showDeleteAlert, eventsViewModel)
            }
            // The passed event goes down so its row can be ticked when it first appears.
            GroupedList1(eventsViewModel, events)
        }
    }
}

/**
 * Every callback given to AlertDialogYesNo sets showDeleteAlert to false; only the second one also
 * starts the deletion.
 */
@Composable
fun ShowDeleteEventDialog(
    showDeleteAlert: MutableState<Boolean>,
    eventsViewModel: EventsViewModel
) {
    // Checked again here, so the dialog stays hidden even when a caller composes this function
    // with the flag false.
    if (showDeleteAlert.value) {
        AlertDialogYesNo(
            showDeleteAlert.value,
            {
                showDeleteAlert.value = false
            },
            stringResource(R.string.delete_events),
            stringResource(R.string.are_you_sure_you_want_to_delete_this_event),
            R.drawable.warning,
            {
                // The dialog closes before the work is launched, so it does not stay up while the
                // deletion runs.
                showDeleteAlert.value = false
                // Deletion runs on the IO dispatcher, off the main thread, in the view model's
                // scope: this dialog's own scope ends as it closes.
                eventsViewModel.viewModelScope.launch(Dispatchers.IO) {
                    // The outcome reaches the activity through isDeleted and not through this
                    // coroutine.
                    eventsViewModel.deleteEvents()
                }
            },
            {
                showDeleteAlert.value = false
            }
        )
    }
}

/**
 * Each key of eventLiveData becomes a sticky section header (the reason for the experimental
 * opt-in), followed by that key's events as rows with checkboxes.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun GroupedList1(viewModel: EventsViewModel, events: Events?) {
    val context = LocalContext.current
    // Stays null until the LiveData holds a value, and until then the LazyColumn has no items.
    val groupedItems = viewModel.eventLiveData.observeAsState().value
    // Set once the passed-in event has been preselected, so later recompositions leave the user's choice alone.
    val preselectApplied = remember { mutableStateOf(false) }
    Box(
        modifier = Modifier
            .padding(15.dp)
            .background(color = Colors.BACKGROUND),
        contentAlignment = Alignment.TopStart
    ) {
        Log.d("GroupedList1", "GroupedList1: ${groupedItems?.size}")
        LazyColumn {
            // Sections appear in the map's iteration order, and each gets a 40dp header that stays
            // pinned while its rows scroll.
            groupedItems?.keys?.forEach { sectionTitle ->
                stickyHeader {
                    Column(modifier = Modifier.height(40.dp)) {
                        Text(
                            text = sectionTitle,
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(color = Colors.BACKGROUND),
                            color = Color.Black,
                            textAlign = TextAlign.Left,
                            style = MaterialTheme.typography.headlineLarge
                        )
                    }
                }
                groupedItems[sectionTitle]?.let { subSection ->
                    itemsIndexed(subSection) { index, item ->
                        val checkedState = remember { mutableStateOf(item.selected) }
                        // The event passed in for deletion starts out selected, once
                        if (events != null && !preselectApplied.value && item.GUID == events.GUID) {
                            // The flag is set before the call, so only the first row found with
                            // that GUID is ticked, even if the same GUID occurs in another
                            // section.
                            preselectApplied.value = true
                            checkStatusChanged(subSection, index, true, checkedState, viewModel)
                            Log.d("GroupedList1", "Item to delete found: ${item.GUID}")
                        }
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(color = Color.White),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Box(modifier = Modifier.weight(1f)) {
                                ListImageItemComposable(
                                    ListImageItem(
                                        1,
                                        viewModel.formatDayMonthYearTime(item.date_Time ?: "") ?: "",
                                        LanguageChangeHelper.setData(item.type ?: "", context),
                                        Utility().getTotalTime(item.length_hr ?: "", item.length_min ?: "", item.length_sec ?: "") + "  ${stringResource(
                                            R.string.seconds)}",
                                        0,
                                        0,
                                        0
                                    ),
                                    viewModel,
                                    item,
                                    {
                                        // A tap on the row flips the tick and passes the new value
                                        // on, so it behaves the same as a tap on the checkbox.
                                        checkedState.value = !checkedState.value
                                        checkStatusChanged(subSection,index,checkedState.value, checkedState, viewModel)
                                    },
                                    {
                                    }
                                )
                            }
                            Checkbox(
                                checked = checkedState.value,
                                onCheckedChange = { isChecked ->
                                    checkStatusChanged(subSection,index,isChecked, checkedState, viewModel)
                                },
                                modifier = Modifier.padding(start = 8.dp),
                                colors = CheckboxDefaults.colors(checkedColor = Colors.RED_HEADER)
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Changing one of the three copies of the selection without the others would make the checkbox,
 * the Events object and the set to delete disagree. A tick appends the event without checking for
 * an existing entry, while an untick removes every entry with that GUID. That also drops the
 * instance added in onCreate, which may be a different object. Example: tick A gives [A], and
 * unticking A then gives [].
 */
private fun checkStatusChanged(
    subSection: List<Events>,
    index: Int,
    isChecked: Boolean,
    checkedState: MutableState<Boolean>,
    viewModel: EventsViewModel
) {
    subSection[index].selected = isChecked
    checkedState.value = isChecked
    if (isChecked) {
        viewModel.selectedIndices.add(subSection[index])
        Log.d("checkStatusChanged", "Selected item: ${subSection[index].GUID}")
    } else {
        viewModel.selectedIndices.removeAll { it.GUID == subSection[index].GUID }
        Log.d("checkStatusChanged", "Deselected item: ${subSection[index].GUID}")
    }
}
