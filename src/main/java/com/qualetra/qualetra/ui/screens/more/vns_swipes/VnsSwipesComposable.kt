/*
 * The screen for VNS swipes: VnsSwipesComposable gets a Hilt view model, asks it to load swipes,
 * and shows either the grouped list or a no-internet view. GroupedList observes the model's
 * vnsList map of section keys to item lists. It sorts the sections and the items with comparators
 * built on the model, and renders sticky headers and rows in a LazyColumn. One remembered boolean,
 * handed to every row, drives a single delete confirmation dialog. Its confirm button launches
 * deleteSwipes, while dismiss or cancel clears the model's sIndices. The top bar's add and delete
 * icons each start a separate activity.
 */
package com.qualetra.qualetra.ui.screens.more.vns_swipes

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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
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
import com.qualetra.qualetra.repo.api.retrofit.vns.model.VNSSwipes
import com.qualetra.qualetra.theme.Colors
import com.qualetra.qualetra.theme.STrackerTheme
import com.qualetra.qualetra.ui.common.header.HeaderModel
import com.qualetra.qualetra.ui.common.header.TopAppBarComposable
import com.qualetra.qualetra.ui.common.ui.AlertDialogYesNo
import com.qualetra.qualetra.ui.common.ui.NoInternetAvailable
import kotlinx.coroutines.launch

@Composable
fun VnsSwipesComposable(
    navController: NavController,
    onNavigateToDetails: (String) -> Unit,
) {
    val model = hiltViewModel<VnsSwipesViewModel>()
    val context = LocalContext.current
    val owner = LocalLifecycleOwner.current
    // Collecting the lifecycle's state flow as Compose state recomposes the screen on every
    // lifecycle change and gives the LaunchedEffect below a new key, so the effect restarts each
    // time.
    val lifecycle by owner.lifecycle.currentStateFlow.collectAsState()

    // Reload the swipes whenever the screen comes back to the foreground
    LaunchedEffect(key1 = lifecycle) {
        // Only RESUMED triggers a load; every other state falls into the empty branch and does
        // nothing.
        when (lifecycle) {
            Lifecycle.State.RESUMED -> {
                Log.d("rescueMeds alex", "rescueMeds")
                model.getVNS()
            }

            else -> {}
        }
    }
    // This call sits in the composable body, so it runs on every recomposition of the screen, in
    // addition to the resume-driven call above.
    model.getVNS()
    STrackerTheme {
        Column(
            modifier = Modifier
                .background(Colors.BACKGROUND)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The right icon opens the add screen with an empty swipe, and the top-right icon
            // opens the delete screen.
            TopAppBarComposable(headerModel = HeaderModel(
                stringResource(R.string.vns_swipes),
                backButtonVisibility = true,
                rightIcon = R.drawable.add,
                rightTextClick = { onAddClick(navController) },
                topRightIcon = R.drawable.delete,
                topRightTextClick = { onDeleteClick(context = context) }
            ))
            // Connectivity is read once per composition and is not observed state, so the choice
            // between the list and NoInternetAvailable changes only when this composable
            // recomposes for some other reason.
            if (model.isOnline()) {
                GroupedList(model, navController = navController, onNavigateToDetails = onNavigateToDetails)
            } else {
                NoInternetAvailable()
            }
        }
    }
}


@OptIn(ExperimentalFoundationApi::class)
@Composable
fun GroupedList(vnsViewModel: VnsSwipesViewModel, navController: NavController, onNavigateToDetails: (String) -> Unit) {
    // observeAsState yields null until the LiveData holds its first value.
    val sections by vnsViewModel.vnsList.observeAsState()
    // This single flag is shared by every GroupedItemContent row and the one dialog below, so any
    // row can open the same delete confirmation.
    val showDeleteAlert = remember {
        mutableStateOf(false)
    }
    // The empty message appears only when the map exists and has zero keys. A null map takes the
    // else branch, where the null-safe calls leave the LazyColumn with no items.
    if(sections?.keys != null && sections?.keys?.size == 0) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center) {
            Text(
                text = stringResource(R.string.there_Are_no_vns_swipe_to_Show),
                textAlign = TextAlign.Center,
            )
        }
    } else {
        Box(
            modifier = Modifier
                .padding(15.dp)
                .background(Colors.BACKGROUND, RoundedCornerShape(8.dp)),
            contentAlignment = Alignment.TopStart
        ) {
            LazyColumn() {
                // Each sorted section emits one sticky header followed by its own rows, so section
                // order here is also the on-screen order.
                sections?.keys?.sortedWith(FormatMmmmYyyyyDescendingComparator(vnsViewModel))
                    ?.forEach { section ->
                        stickyHeader {
                            // SectionHeaderContent returns a lambda that expects the item scope as
                            // its receiver, so it is invoked with this.
                            SectionHeaderContent(section = section, vnsViewModel).invoke(this)
                        }
                        // Every row receives the whole sorted list plus its index and reads its
                        // own entry. The list must therefore be sorted before items is called, or
                        // rows would show entries in a different order.
                        sections?.get(section)
                            ?.sortedWith(FormatMonthDayYearDescendingComparator(vnsViewModel))?.let {
                                items(it.size) { index ->
                                    GroupedItemContent(
                                        items = it,
                                        vnsViewModel = vnsViewModel,
                                        onNavigateToDetails = onNavigateToDetails,
                                        showDeleteAlertDelegate = showDeleteAlert,
                                    ).invoke(this, index)
                                }
                            }
                    }
            }
            // This scope is tied to GroupedList's composition, so a deletion still running is
            // cancelled if the list leaves the screen.
            val coroutineScope = rememberCoroutineScope()
            AlertDialogYesNo(
                showDialog = showDeleteAlert.value,
                onDismissRequest = {
                    vnsViewModel.sIndices.clear()
                    showDeleteAlert.value = false
                },
                title = stringResource(R.string.delete_vns_swipes),
                text = stringResource(R.string.are_you_sure_you_want_to_delete_the_vns_swipes),
                icon = R.drawable.warning,
                onConfirmClicked = {
                    coroutineScope.launch(kotlinx.coroutines.Dispatchers.Main) {
                        // The dialog flag is reset right after launching, without waiting for the
                        // deletion to finish. Unlike dismiss and cancel, this path does not clear
                        // sIndices here.
                        deleteSwipes(vnsViewModel)
                    }
                    showDeleteAlert.value = false
                },
                onCancelClicked = {
                    vnsViewModel.sIndices.clear()
                    showDeleteAlert.value = false
                }
            )
        }
    }
}

/**
 * Opens the add screen for a new, empty swipe.
 */
private fun onAddClick(navController: NavController) {
    val intent = Intent(navController.context, AddEditVnsSwipe::class.java)
    // A default VNSSwipes is passed under the "data" key. Putting it in an Intent requires it to
    // be Parcelable or Serializable.
    intent.putExtra("data", VNSSwipes())
    navController.context.startActivity(intent)
}

/**
 * Opens the screen where swipes are picked for deletion.
 */
private fun onDeleteClick(context: Context) {
    context.startActivity(Intent(context, DeleteVnsSwipesActivity::class.java))
}
