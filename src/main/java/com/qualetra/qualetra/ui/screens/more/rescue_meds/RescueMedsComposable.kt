package com.qualetra.qualetra.ui.screens.more.rescue_meds

import android.util.Log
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
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavController
import com.qualetra.qualetra.R
import com.qualetra.qualetra.theme.Colors
import com.qualetra.qualetra.theme.STrackerTheme
import com.qualetra.qualetra.ui.common.header.HeaderModel
import com.qualetra.qualetra.ui.common.header.TopAppBarComposable
import com.qualetra.qualetra.ui.common.ui.AlertDialogYesNo
import com.qualetra.qualetra.ui.common.ui.NoInternetAvailable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Composable
fun RescueMedsComposable(
    navController: NavController,
    onNavigateToDetails: (patientId: String) -> Unit
) {

    val context = LocalContext.current
    val model: RescueMedsViewModel = hiltViewModel()
    val lifecycleOwner = LocalLifecycleOwner.current
    val lifecycleState by lifecycleOwner.lifecycle.currentStateFlow.collectAsState()
    // Reload the list whenever the screen comes back to the foreground
    LaunchedEffect(lifecycleState) {
        // The effect restarts on every lifecycle state change, and only RESUMED reloads. Every
        // state is listed so the when stays exhaustive over the enum.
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
    // This runs on every recomposition of this composable, in addition to the RESUMED reload
    // above.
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
                    isTrailingIcon1Visible = true,
                    trailingIcon1 = R.drawable.add,
                    onListener1Click = { rescueMedsIconAction1(navController) },
                    onListener2Click = { rescueMedsIconAction2(context) },
                    trailingIcon2 = R.drawable.delete,
                    onTrailingIcon2Click = { rescueMedsIconAction3(context) }
                ))
            if (model.isOnline()) {
                GroupedList(model, navController, onNavigateToDetails)
            } else {
                NoInternetAvailable()
            }
        }
    }
}

@Composable
fun GroupedList(
    rmaViewModel: RescueMedsViewModel,
    navController: NavController,
    onNavigateToDetails: (patientId: String) -> Unit
) {
    val groupedList = rmaViewModel.rmaList.observeAsState().value
    // One flag serves all rows. An item sets it to true to open the single delete dialog below.
    val showDeleteAlert = remember { mutableStateOf(false) }
    Log.d("sizee", groupedList?.keys?.size.toString())
    // A null map, before the LiveData has a value, is not size 0. It falls through to the list
    // branch, where the safe calls leave the LazyColumn empty. Only an empty map shows the
    // no-medication text.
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
    Box(
        modifier = Modifier
            .padding(15.dp)
            .background(Colors.BACKGROUND),
        contentAlignment = Alignment.TopStart
    ) {
        LazyColumn {
            // Sections are ordered newest first by getSectionDate. Rows inside each section are
            // ordered the same way by getRmaDate.
            groupedList?.keys?.sortedByDescending { rmaViewModel.getSectionDate(it) }
                ?.forEach { i ->
                    stickyHeader {
                        rescueMedsSectionHeader(
                            i,
                            rmaViewModel
                        )
                    }

                    // The key comes from this map's own key set, so the lookup finds its list.
                    groupedList?.get(i)
                        ?.sortedByDescending { rmaViewModel.getRmaDate(it) }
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

        // This scope is tied to the composition, so a pending delete is cancelled if GroupedList
        // leaves it.
        val coroutineScope = rememberCoroutineScope()

        AlertDialogYesNo(
            showAlert = showDeleteAlert.value,
            onDismissRequest = {
                showDeleteAlert.value = false
            },
            title = stringResource(R.string.delete_rescue_medication),
            info = stringResource(R.string.are_you_sure_you_want_to_delete_the_rescue_medication),
            icon = R.drawable.warning,
            onConfirmation = {
                coroutineScope.launch(Dispatchers.Main) {
                    // The delete is launched asynchronously, so the dialog closes before it
                    // completes.
                    rescueMedsDelete(
                        rmaViewModel
                    )
                }
                showDeleteAlert.value = false
            },
            onDismissAlert = {
                showDeleteAlert.value = false
            }
        )
    }
    }
}
