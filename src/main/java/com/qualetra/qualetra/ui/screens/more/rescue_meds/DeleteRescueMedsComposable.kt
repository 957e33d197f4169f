/*
 * Builds the screen for choosing rescue-medication administrations and deleting them.
 * DeleteRescueMedsComposable gets a RescueMedsViewModel, draws the top bar and GroupedList, and
 * shows ShowDeleteRMDialog while showAlert is true. GroupedList draws the view model's rmaList
 * grouped by month. Each checkbox or row tap goes through CheckedStatusChanged, which keeps the
 * item's selected flag, the row's checked state and the view model's sIndices in step. The delete
 * action opens the confirmation dialog only when sIndices holds something, and confirming hands
 * the deletion to the view model on a background dispatcher.
 */
package com.qualetra.qualetra.ui.screens.more.rescue_meds

import android.util.Log
import android.widget.Toast
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.qualetra.qualetra.R
import com.qualetra.qualetra.repo.api.retrofit.rma.model.RescueMedAdmin
import com.qualetra.qualetra.theme.Colors
import com.qualetra.qualetra.theme.STrackerTheme
import com.qualetra.qualetra.ui.common.header.HeaderModel
import com.qualetra.qualetra.ui.common.header.TopAppBarComposable
import com.qualetra.qualetra.ui.common.ui.AlertDialogYesNo
import com.qualetra.qualetra.ui.common.ui.ListDoubleItemReverseComposable
import com.qualetra.qualetra.ui.common.ui.ListDoubleRevItem
import java.io.Serializable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * When param is a RescueMedAdmin it marks the record to preselect, isSingleSelection decides
 * whether the confirmation dialog is open on first composition, and onBackPressedListener receives
 * the back action from the top bar.
 */
@Composable
fun DeleteRescueMedsComposable(
    param: Serializable?,
    isSingleSelection: Boolean,
    onBackPressedListener: DeleteRescueMedsActivity
) {

    val model: RescueMedsViewModel = hiltViewModel()
    // Starting from isSingleSelection means a screen opened for one record asks for confirmation
    // at once, without the delete icon being tapped. remember keeps the flag across recompositions
    // so the dialog's buttons can close it.
    val showAlert = remember { mutableStateOf(isSingleSelection) } // Track alert visibility


    val context = LocalContext.current
    model.getRMA()


    // The string is resolved here because stringResource is composable and can't be called inside
    // the click callback where the toast is shown.
    val toastMsg = stringResource(id = R.string.please_select_at_least_one_event)
    STrackerTheme {
        Column(
            modifier = Modifier
                .background(Colors.BACKGROUND)
                .fillMaxSize()
        ) {
            TopAppBarComposable(
                HeaderModel(
                    stringResource(id = R.string.delete_rescue_medication),
                    true,
                    null,
                    R.drawable.delete,
                    { onBackPressedListener.onBackPressed() },
                    {
                        // sIndices is the shared selection filled by CheckedStatusChanged and by
                        // the preselection in GroupedList. With nothing in it the dialog is not
                        // opened, and a short toast asks for a choice instead.
                        if (model.sIndices.isNotEmpty()) {
                            showAlert.value = true
                        } else {
                            Toast.makeText(context,toastMsg, Toast.LENGTH_SHORT).show()
                        }
                    }
                )

            )
            // The dialog stays in composition only while showAlert is true. Every one of its
            // buttons sets it back to false, which removes it on the next recomposition.
            if (showAlert.value) {
                ShowDeleteRMDialog(showAlert, model)
            }

            // param is passed on so the list can preselect the row whose GUID matches it.
            GroupedList(model,param)
        }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun GroupedList(
    rmaViewModel: RescueMedsViewModel,

    param: Serializable?,
 ) {
    // observeAsState recomposes the list whenever rmaList emits. Before the first value it is
    // null, so the LazyColumn below draws no headers or rows.
    val groupedData = rmaViewModel.rmaList.observeAsState().value
    // A safe cast: any param that isn't a RescueMedAdmin, including null, gives null, and then no
    // row is preselected.
    val filled = (param as? RescueMedAdmin)

    Box(
        modifier = Modifier
            .padding(15.dp)
            .background(Colors.BACKGROUND),
        contentAlignment = Alignment.TopStart
    ) {

        Log.d("GroupedList1", "GroupedList1: "+groupedData?.size)
        LazyColumn {
            // Each (month, items) group produces one sticky header followed by its rows, so the
            // month label stays pinned while that month's records scroll beneath it.
            groupedData?.forEach { (month, items) ->
                // Sticky header for each month
                stickyHeader {
                    Column(
                        modifier = Modifier
                            .height(50.dp),
                        verticalArrangement = Arrangement.Center
                    ) {
                        Text(
                            text = month.toString(),
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(Colors.BACKGROUND),
                            color = Color.Black,
                            textAlign = TextAlign.Left,
                            style = MaterialTheme.typography.headlineLarge
                        )
                    }

                }

                // List of items under each header
                itemsIndexed(items) { index, item ->

                    val isChecked = remember { mutableStateOf(item.selected) }

                    Log.d("TAGJaneDoe", "GroupedList: $filled   ${item.GUID}")
                    // When the screen was opened with a RescueMedAdmin, the row with the same GUID
                    // starts checked and joins the selection, so it can be deleted without a tap.
                    // This check runs once when the row is first composed.
                    remember {
                        if (filled!=null && item.GUID == filled.GUID) {
                            isChecked.value = true
                            rmaViewModel.sIndices.add(item)
                            Log.d("GroupedList1", "Item to delete found: ${item.GUID}")
                        }
                    }


                    // The row holds the item's text and its checkbox. isChecked is seeded from
                    // item.selected and is the one state both controls read and write, so a tap on
                    // either keeps them matching.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(Color.White),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Box(
                            contentAlignment = Alignment.TopStart,
                            modifier = Modifier.weight(1f) // Allow the list item to take up available space
                        ) {
                            ListDoubleItemReverseComposable(
                                ListDoubleRevItem(
                                    1,
                                    rmaViewModel.formatMonthDayYearTime(item.date_Time_Administered.toString()),
                                    " ${item.med_Name} ${item.dose} ${item.units}",

                                    ),
                                modifier = Modifier
                                    .padding(horizontal = 10.dp)
                                    .fillMaxWidth() // Ensure list item takes available space

                            ) {
                                // A tap on the text flips the state first and then passes the new
                                // value on. For example, an unchecked row becomes true here, and
                                // CheckedStatusChanged then adds the item to sIndices.
                                isChecked.value = !isChecked.value
                                CheckedStatusChanged(items, index, isChecked.value, isChecked, rmaViewModel )
                            }
                        }

                        // The checkbox already supplies the new value, so unlike the row tap it
                        // doesn't flip isChecked itself before calling CheckedStatusChanged.
                        Checkbox(
                            checked = isChecked.value,
                            onCheckedChange = {
                                CheckedStatusChanged(items, index, it, isChecked, rmaViewModel)
                            },
                            modifier = Modifier.padding(start = 8.dp), // Add some spacing from text
                            colors = CheckboxDefaults.colors(
                                checkedColor = Colors.RED_HEADER
                            )
                        )
                    }

                    // Dividers go only between rows. With three items, index 0 and index 1 each
                    // get one, and the last row gets none.
                    if (index < items.size - 1) {
                        HorizontalDivider(
                            modifier = Modifier.padding(start = 0.dp), // Optional: Indentation
                            thickness = 0.5.dp,
                            color = Color.Gray
                        )
                    }

                }
            }
        }
    }
}

/**
 * Applies one selection change to three places that must agree: the item's own selected flag,
 * which seeds the row's state when the row is composed again; the row's checked state; and the
 * view model's sIndices, which the delete action checks before opening the dialog.
 */
private fun CheckedStatusChanged(
    subSection: List<RescueMedAdmin>,
    index: Int,
    isChecked: Boolean,
    checkedStates: MutableState<Boolean>,
    viewModel: RescueMedsViewModel
) {
    subSection[index].selected = isChecked
    checkedStates.value = isChecked
    // Checking adds the item object and unchecking removes that same object, so a row toggled on
    // and then off leaves sIndices as it was before.
    if (isChecked) {
        viewModel.sIndices.add(subSection[index])
        Log.d("checkStatusChanged", "Selected item: ${subSection[index].GUID}")
    } else {
        viewModel.sIndices.remove(subSection[index])
        Log.d("checkStatusChanged", "Deselected item: ${subSection[index].GUID}")
    }
}


@Composable
fun ShowDeleteRMDialog(showDeleteAlert: MutableState<Boolean>, rescueMedsViewModel: RescueMedsViewModel
) {
    // viewModelScope belongs to the view model, so the launched deletion is not cancelled when
    // this dialog leaves composition.
    val coroutineScope = rescueMedsViewModel.viewModelScope
    if (showDeleteAlert.value) {
        AlertDialogYesNo(
            showDialog = showDeleteAlert.value,
            onDismissRequest = { showDeleteAlert.value = false },
            title = stringResource(R.string.delete_rescue_medication),
            text =
            stringResource(id = R.string.are_you_sure_you_want_to_delete_the_rescue_medication),
            icon = R.drawable.warning,
            onConfirmClicked = {
                coroutineScope.launch(Dispatchers.IO) {
                    // Runs on Dispatchers.IO. The dialog is closed right after the launch, without
                    // waiting for the deletion to finish.
                    rescueMedsViewModel.deleteRescueMeds()
                }
                showDeleteAlert.value = false
               },
            onCancelClicked = {
                showDeleteAlert.value = false
            }
        )
    }
}

@Composable
fun preview() {
}
