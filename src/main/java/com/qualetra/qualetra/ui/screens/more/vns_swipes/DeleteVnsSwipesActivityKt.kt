/*
 * Builds a screen where the user picks VNS swipes and deletes them after a confirmation dialog.
 * DeleteVnsSwipeComposable gets the Hilt view model, asks it to load swipes, and shows the header,
 * the dialog and the grouped list. GroupedListVns draws the view model's vnsList as sections with
 * sticky headers, with a checkbox on each row. Each selection change goes through
 * CheckedStatusChanged, which keeps the item's selected flag, the row's checkbox state and the
 * view model's sIndices in agreement. The header's delete icon opens the dialog only when sIndices
 * is non-empty, and confirming runs deleteVNSSwipes in the view model scope on the IO dispatcher.
 */
package com.qualetra.qualetra.ui.screens.more.vns_swipes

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
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.viewModelScope
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.qualetra.qualetra.R
import com.qualetra.qualetra.repo.api.retrofit.vns.model.VNSSwipes
import com.qualetra.qualetra.theme.Colors
import com.qualetra.qualetra.theme.STrackerTheme
import com.qualetra.qualetra.ui.common.header.HeaderModel
import com.qualetra.qualetra.ui.common.header.TopAppBarComposable
import com.qualetra.qualetra.ui.common.ui.AlertDialogYesNo
import com.qualetra.qualetra.ui.common.ui.ListItem
import com.qualetra.qualetra.ui.common.ui.ListItemComposable
import java.io.Serializable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Screen entry point. param may carry a swipe to preselect. When isSingleSelection is true, the
 * confirmation dialog is already open on the first composition. The header back button calls
 * onBackPressed on onBackPressedListener.
 */
@Composable
fun DeleteVnsSwipeComposable(
    param: Serializable?,
    isSingleSelection: Boolean,
    onBackPressedListener: DeleteVnsSwipesActivity
){


    val vnsSwipesViewModel : VnsSwipesViewModel = hiltViewModel()
    // remember reads isSingleSelection only once, so later values passed for it do not reset the
    // flag.
    val showDeleteAlert = remember {
        mutableStateOf(isSingleSelection)
    }
    // The text is resolved here during composition because stringResource is composable and cannot
    // be called inside the click lambda.
    val toastText = stringResource(id = R.string.please_select_at_least_one_event)
    val mContext = LocalContext.current
    // This call sits in the composable body, so it runs on the first composition and again each
    // time this function recomposes.
    vnsSwipesViewModel.getVNS()
    STrackerTheme {
        Column(
            modifier = Modifier
                .background(Colors.BACKGROUND)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The right icon acts as the delete action. It opens the dialog when at least one
            // swipe is in sIndices, and otherwise shows a short toast asking for a selection.
            TopAppBarComposable(
                headerModel = HeaderModel(
                    title = stringResource(id = R.string.delete_vns_swipes),
                    backButtonVisibility = true,
                    rightIcon = R.drawable.delete,
                    backButtonClick = {
                        onBackPressedListener.onBackPressed()
                    },
                    rightTextClick = {
                        if (vnsSwipesViewModel.sIndices.isNotEmpty()) {
                            showDeleteAlert.value = true
                        } else {
                            val toast = Toast.makeText(
                                mContext,
                                toastText,
                                Toast.LENGTH_SHORT)
                            toast.show()
                        }
                    }
                )
            )

            // ShowDeleteVNSDialog sets this flag back to false on confirm, cancel or dismiss,
            // which removes the dialog again.
            if (showDeleteAlert.value) {
                ShowDeleteVNSDialog(showDeleteAlert,vnsSwipesViewModel)
            }

            GroupedListVns(vnsSwipesViewModel,param)

        }
    }
}

/**
 * The opt-in is needed because stickyHeader is an experimental foundation API.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun GroupedListVns(
    viewModel: VnsSwipesViewModel,param: Serializable?
) {
    // observeAsState gives null until the LiveData holds a value, and the column stays empty until
    // then.
    val vnsSwipesList by viewModel.vnsList.observeAsState()
    // as? yields null for a null param or for one that is not a VNSSwipes, and null turns
    // preselection off.
    val eventIs= param as? VNSSwipes
    // Set once the passed-in swipe has been preselected, so later recompositions leave the user's choice alone.
    val preselectApplied = remember { mutableStateOf(false) }
    Box(modifier = Modifier
        .padding(15.dp)
        .background(Colors.BACKGROUND)){
        LazyColumn {
            // Each key gives a sticky header followed by its rows. A null key is shown as empty
            // text.
            vnsSwipesList?.keys?.forEach { section ->
                stickyHeader {
                    Column(
                        modifier = Modifier.height(50.dp),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            text = section ?: "",
                            Modifier
                                .fillMaxWidth()
                                .background(Colors.BACKGROUND),
                            color = Color.Black,
                            textAlign = TextAlign.Left,
                            style = MaterialTheme.typography.headlineLarge
                        )

                    }
                }
                // The !! holds because this block runs only when the outer ?. found a non-null
                // map. A section whose list is null or empty gets a header but no rows.
                val subSection = vnsSwipesList!![section]
                if (!subSection.isNullOrEmpty()){
                items(subSection.size) { index ->
                    val checkedStates = remember {
                        // The row's checked state starts from the item's selected flag, which must
                        // be non-null here. remember reads it only when the row first composes.
                        mutableStateOf(subSection[index].selected!!)
                    }
                        // The row whose GUID matches the passed-in swipe is checked and added to
                        // the selection once, so the delete action can act on it without a tap.
                        if (eventIs!=null && !preselectApplied.value){
                        // Rows are matched by GUID. The first composed row that matches is checked
                        // and added to sIndices, for example the second row of a section when its
                        // GUID equals the passed swipe's GUID.
                        if (subSection[index].GUID == eventIs.GUID) {

                            // Setting the flag before the update stops any later row with the same
                            // GUID from also being preselected.
                            preselectApplied.value = true
                            CheckedStatusChanged(subSection, index, true, checkedStates, viewModel)
                            Log.d(
                                "GroupedList1",
                                "Item to delete found: " + subSection[index].GUID
                            )
                        }
                    }

                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(Color.White),
                        verticalAlignment = Alignment.CenterVertically
                    )
                    {
                        // Use weight to make the text view take available space
                        Box(
                            modifier = Modifier.weight(1f),
                        ) {
                            // Every row uses index 1. The heading is the toString of
                            // Date_Time_Administered run through formatMonthDayYearTime. Tapping
                            // the row flips the state and then passes the new value on, so the
                            // whole row acts like the checkbox.
                            ListItemComposable(
                                item = ListItem(
                                    index = 1,
                                    heading = viewModel.formatMonthDayYearTime(
                                        subSection[index].Date_Time_Administered.toString()
                                    ),
                                    icon = 0, isArrowVisible = false,
                                    isDividerVisible = false
                                ),
                                modifier = Modifier
                                    .background(Color.White)
                                    .padding(horizontal = 10.dp),
                                click = {
                                    checkedStates.value = !checkedStates.value
                                    CheckedStatusChanged(
                                        subSection,
                                        index,
                                        checkedStates.value,
                                        checkedStates,
                                        viewModel
                                    )
                                }
                            )
                        }
                        // onCheckedChange passes the new value, and CheckedStatusChanged writes it
                        // to checkedStates, the item and sIndices together.
                        Checkbox(
                            checked = checkedStates.value,
                            onCheckedChange = { isChecked ->
                                CheckedStatusChanged(subSection, index, isChecked, checkedStates,viewModel)
                            },
                            modifier = Modifier.padding(start = 8.dp),
                            colors = CheckboxDefaults.colors(checkedColor = Colors.RED_HEADER)
                        )
                    }

                    // Dividers go only between rows. In a section of three rows, indices 0 and 1
                    // get one and index 2 does not.
                    if (index < subSection.size - 1) {
                        HorizontalDivider(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 0.dp, end = 0.dp),
                            thickness = 0.5f.dp,
                            color = Color.Gray
                        )
                    }

                }
            }
        }
        }
    }
}



/**
 * Keeps three things in step for one row: the item's selected flag, the checkbox state, and the
 * view model's sIndices used by delete. Changing one without the others would let the shown state
 * differ from what gets deleted.
 */
private fun CheckedStatusChanged(
    subSection: List<VNSSwipes>,
    index: Int,
    isChecked: Boolean,
    checkedStates: MutableState<Boolean>,
    vnsSwipesViewModel: VnsSwipesViewModel
) {
    subSection[index].selected = isChecked
    checkedStates.value = isChecked
    // The item object itself is added or removed. Removal therefore finds the entry through
    // VNSSwipes equality.
    if (isChecked) {
        vnsSwipesViewModel.sIndices.add(subSection[index])
        Log.d("checkStatusChanged", "Selected item: " + subSection[index].GUID)
    } else {
        vnsSwipesViewModel.sIndices.remove(subSection[index])
        Log.d("checkStatusChanged", "Deselected item: " + subSection[index].GUID)
    }
}

/**
 * Shows the yes/no confirmation dialog for deleting the selected swipes. It reads and clears the
 * visibility flag owned by the caller.
 */
@Composable
fun ShowDeleteVNSDialog(
    showDeleteAlert: MutableState<Boolean>,
    vnsSwipesViewModel: VnsSwipesViewModel) {
    // Deletion is launched in viewModelScope, so it is tied to the view model's lifetime rather
    // than to this composable.
    val scope = vnsSwipesViewModel.viewModelScope

    // This repeats the caller's check, so the dialog draws only while the flag is true.
    if (showDeleteAlert.value) {
        AlertDialogYesNo(
            showDialog = showDeleteAlert.value,
            onDismissRequest = remember(showDeleteAlert) { { showDeleteAlert.value = false } },
            title = stringResource(id = R.string.delete_vns_swipes),
            text = stringResource(id = R.string.are_you_sure_you_want_to_delete_the_vns_swipes),
            icon = R.drawable.warning,
            onConfirmClicked = { _ ->
                // Handle OK button press
                scope.launch(Dispatchers.IO) {
                    // The delete runs on Dispatchers.IO. The flag is cleared right after the
                    // launch, so the dialog closes without waiting for the delete to finish.
                    vnsSwipesViewModel.deleteVNSSwipes()
                }
                showDeleteAlert.value = false // Dismiss the dialog

            },
            onCancelClicked = remember(showDeleteAlert) { { showDeleteAlert.value = false } }
        )
    }
}

/**
 * This preview is empty and renders nothing.
 */
@Preview(showBackground = true)
@Composable
fun preview() {

}
