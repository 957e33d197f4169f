/*
 * Shows the sync screen: a header, an explanatory text, a recycle icon that spins while the view
 * model reports loading, a red Sync button, and a scrolling card of log lines. SyncScreen gets the
 * view model from Hilt and passes it to Sync, which collects its isLoading and logText flows as
 * Compose state. Pressing the button first checks the "ACCT_PASSWORD" preference, then network
 * availability, and only then calls fetchData. A failed check opens one of two dialogs whose
 * visibility lives in remembered state. isInternetAvailable asks ConnectivityManager whether the
 * active network reports the internet capability.
 */
package com.qualetra.qualetra.ui.screens.sync

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.qualetra.qualetra.R
import com.qualetra.qualetra.di.module.util.Prefs
import com.qualetra.qualetra.theme.Colors
import com.qualetra.qualetra.theme.STrackerTheme
import com.qualetra.qualetra.theme.STypography
import com.qualetra.qualetra.ui.common.header.HeaderModel
import com.qualetra.qualetra.ui.common.header.TopAppBarComposable
import com.qualetra.qualetra.ui.common.ui.AlertDialogYesNo

@Composable
fun SyncScreen(navController: NavController) {
    // hiltViewModel scopes the instance to the current navigation destination, so the same view
    // model and its flows survive recomposition.
    val model: SyncViewModel = hiltViewModel()

    STrackerTheme(false) {
        Column(
            Modifier
                .background(color = Colors.BACKGROUND)
                .fillMaxSize()
        ) {
            TopAppBarComposable(
                HeaderModel(
                    title = stringResource(R.string.sync)
                )
            )
            Sync(model)

        }
    }
}

/**
 * The lint check is silenced because isLoading is read directly in composition before
 * collectAsState.
 */
@SuppressLint("FlowOperatorInvokedInComposition")
@Composable
fun Sync(syncViewModel: SyncViewModel) {
    // Each new value from these flows triggers recomposition of the parts that read them: the icon
    // rotation, and the log list together with its auto-scroll effect.
    val isLoading by syncViewModel.isLoading.collectAsState()
    val logs by syncViewModel.logText.collectAsState()
    val context = LocalContext.current
    // Held as a MutableState object rather than a delegate, so every read and write goes through
    // .value.
    var showNoInternetDialog = remember { mutableStateOf(false) }
    val infiniteTransition = rememberInfiniteTransition("")
    var isNoServiceDialogVisible by remember { mutableStateOf(false) }
    // Sweeps from 0 to 360 degrees every 1000 ms at constant speed and then restarts, so at 250 ms
    // into a cycle the value is 90f.
    val progress: Float by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(
            animation = tween(1000, easing = LinearEasing)
        ),
        label = ""
    )
    val scrollState = rememberLazyListState()
    // Keyed on logs, so the effect restarts whenever the list changes. With 5 lines it scrolls to
    // index 4. The empty check matters because an empty list would give index -1.
    LaunchedEffect(logs) {
        if (logs.isNotEmpty()) {
            scrollState.animateScrollToItem(logs.size - 1)
        }
    }

    Column(modifier = Modifier) {

        Column(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(R.string.seizure_log_can_synch), modifier = Modifier
                    .padding(start = 20.dp, top = 15.dp, end = 20.dp, bottom = 39.dp), textAlign = TextAlign.Center
            )

            Image(
                painter = painterResource(id = R.drawable.recycle_symbol),
                contentDescription = "recycle symbol",
                modifier = Modifier
                    .size(73.dp)
                    .graphicsLayer {
                        // Rotation is set inside graphicsLayer, so each animation frame only
                        // changes the drawing layer. When loading stops, the icon snaps back to 0
                        // degrees.
                        rotationZ = if (isLoading) progress else 0f
                    },
            )
            Spacer(modifier = Modifier.padding(20.dp))
            Row(
                modifier = Modifier
                    .background(
                        color = Colors.RED,
                        shape = MaterialTheme.shapes.small
                    )
                    .size(140.dp, 38.dp)
                    .clickable {
                        // Syncing needs a stored account password and a network connection
                        val user = Prefs.getString("ACCT_PASSWORD")
                        // The preference is checked before the network, so a missing login shows
                        // its dialog even when offline, and fetchData runs only when both checks
                        // pass.
                        if (user == "") isNoServiceDialogVisible = true
                        else {
                            if (!isInternetAvailable(context)) showNoInternetDialog.value = true
                            else {
                                // Each tap that passes both checks starts another fetchData call.
                                // Nothing here blocks taps while isLoading is true.
                                syncViewModel.fetchData()
                            }
                        }
                    }
                    .padding(8.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {

                Text(
                    text = stringResource(R.string.sync), modifier = Modifier.size(100.dp, 40.dp), color = Color.White,
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center, style = STypography.bodySmall

                )


            }
        }
        // Every lambda passed here only clears the visibility flag, so any way of leaving the
        // dialog hides it until the next failed tap.
        AlertDialogYesNo(
            isNoServiceDialogVisible,
            { isNoServiceDialogVisible = false },
            "Error",
            stringResource(R.string.please_login_to_seizure_tracker_through),
            0,
            { isNoServiceDialogVisible = false },
            { isNoServiceDialogVisible = false }
        )
        // Works the same way as the login dialog, but it is driven by the MutableState object from
        // above instead of a delegated var.
        AlertDialogYesNo(
            showNoInternetDialog.value,
            { showNoInternetDialog.value = false },
            stringResource(R.string.network_connection),
            stringResource(R.string.a_network_connection_is_required_for_syncing),
            0,
            { showNoInternetDialog.value = false },
            { showNoInternetDialog.value = false }
        )
        Spacer(modifier = Modifier.padding(25.dp))
        Column {
            Text(
                text = stringResource(R.string.seizure_tracker_sycn_logs),
                modifier = Modifier.padding(start = 13.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
            )
            Card(
                modifier = Modifier.padding(13.dp),
                colors = CardDefaults.cardColors(containerColor = Color.White)
            ) {
                Column(modifier = Modifier.padding(12.dp)) {
                    // Shares scrollState with the LaunchedEffect above, which is how new log lines
                    // are brought into view.
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        state = scrollState
                    ) {
                        val listitem = (logs)
                        // Draws one full-width Text per log line at 13 sp. Items are keyed by
                        // position, so appending a line leaves the earlier rows in place.
                        items(listitem) { item ->

                            Text(
                                text = item, modifier = Modifier
                                    .padding(0.dp)
                                    .fillMaxWidth(),
                                fontSize = 13.sp
                            )
                        }
                    }
                }
            }
        }
    }
}
/**
 * Returns false when there is no active network, because getNetworkCapabilities then yields null.
 * NET_CAPABILITY_INTERNET only means the network claims internet access, not that a server can
 * actually be reached. Reading network state requires the ACCESS_NETWORK_STATE permission.
 */
fun isInternetAvailable(context: Context): Boolean {
    val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
    return networkCapabilities != null && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
}
