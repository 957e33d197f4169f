/*
 * Hosts the app's five main screens under a bottom tab bar and keeps the highlighted tab in step
 * with the current destination. A tap records the tab's index and navigates, while each
 * destination in the NavHost writes its own index back. That way the highlight is also right after
 * back presses or navigation started from inside a screen. The navigationBarHide flag is shared
 * through the swipes view model: QuickCapture sets it to hide the bar, and every other destination
 * clears it. The Sync tab shows a red count badge driven by the dashboard view model's badgeCount
 * string.
 */
package com.qualetra.qualetra.ui.navigation

import android.util.Log
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.lifecycle.viewmodel.compose.viewModel

import com.qualetra.qualetra.R
import com.qualetra.qualetra.theme.Colors
import com.qualetra.qualetra.ui.screens.events.EventsScreen
import com.qualetra.qualetra.ui.screens.graphs.GraphsComposable
import com.qualetra.qualetra.ui.screens.more.MoreScreen
import com.qualetra.qualetra.ui.screens.more.rescue_meds.RescueMedsViewModel
import com.qualetra.qualetra.ui.screens.more.vns_swipes.VnsSwipesViewModel
import com.qualetra.qualetra.ui.screens.quick_capture.QuickCaptureScreen
import com.qualetra.qualetra.ui.screens.sync.SyncScreen
import com.qualetra.qualetra.ui.screens.sync.SyncViewModel
import com.qualetra.qualetra.viewmodel.DashboardViewModel

@Composable
fun BottomNavigationBar(
    navController: NavHostController,
    viewModel: DashboardViewModel
) {
    // Index of the highlighted tab, compared with each item's forEachIndexed position. It is
    // written both by onClick and by the destination composables below.
    var navigationSelectedItem by remember { mutableIntStateOf(0) }
    // Obtained with viewModel() so the QuickCapture destination receives the same instances this
    // bar holds.
    val rescueMedsViewModel: RescueMedsViewModel = viewModel()
    val vnsSwipesViewModel: VnsSwipesViewModel = viewModel()
    val syncViewModel: SyncViewModel = viewModel()

    // Runs on every recomposition of this function, so it logs each refresh of the whole bar and
    // host.
    Log.d("BottomNavigationBar2", "refreshing...")

    // Zero content insets plus a transparent container mean innerPadding only reserves room for
    // the bottom bar, and only while that bar is drawn.
    Scaffold(
        modifier = Modifier,
        bottomBar = {

                if (!vnsSwipesViewModel.navigationBarHide.value) {
                // Drawn only while navigationBarHide is false. Entering QuickCapture sets it true,
                // and entering any other destination sets it false, so the bar comes back on
                // leaving that screen.
                NavigationBar(
                    containerColor = Color.White
                ) {
                    // The item list is rebuilt each time the bar composes. Its order defines the
                    // indices the destinations below must use.
                    val navItems = BottomNavigationItem().bottomNavigationItems()

                    navItems.forEachIndexed { index, navigationItem ->
                        val selected = index == navigationSelectedItem
                        // The index is updated before navigate() is called, so the highlight moves
                        // at once rather than waiting for the destination to compose.
                        NavigationBarItem(selected = selected,
                            onClick = {
                                navigationSelectedItem = index
                                navController.navigate(navigationItem.route) {
                                    // One copy per tab above the start destination, so back leads to Events
                                    popUpTo(navController.graph.findStartDestination().id)
                                    // Tapping the tab that is already on top reuses that entry
                                    // instead of stacking a second copy.
                                    launchSingleTop = true
                                }
                            },
                            icon = {
                                Column(horizontalAlignment = Alignment.CenterHorizontally
                                ) {
                                    // The badge path applies only to the item whose label equals
                                    // the Sync string, and only when badgeCount is not the exact
                                    // string "0". For example, "3" on Sync gives a badge showing
                                    // 3, while "0" falls through to the plain 35dp icon below.
                                    if ((viewModel.badgeCount.collectAsState().value != "0") && (navigationItem.label == stringResource(
                                            id = R.string.sync
                                        ))
                                    ) {
                                        // Logs each time the badged Sync icon composes.
                                        Log.d("BottomNavigationBar", "refreshing...")

                                        // The badge collects badgeCount separately, so the text it
                                        // shows follows the flow's latest value.
                                        BadgedBox(badge = {
                                            //if 0 it is hidden
                                            val count by viewModel.badgeCount.collectAsState()
                                            Text(
                                                text = count,
                                                modifier = Modifier.drawBehind {
                                                    // Drawn behind the text and centred on it, giving a
                                                    // red dot 24dp across whatever the count's width.
                                                    drawCircle(
                                                        color = Colors.RED_HEADER,
                                                        radius = 12.dp.toPx()
                                                    )
                                                },
                                                color = Color.White
                                            )
                                        }) {


                                            // Inside the badge the Sync icon keeps the standard
                                            // 35dp size.
                                            val selectedIconImage =
                                                if (selected) navigationItem.selectedIcon else navigationItem.icon

                                            // The chosen painter must be non-null, because !!
                                            // throws when the item lacks that icon.
                                            Image(
                                                painter = selectedIconImage!!,
                                                contentDescription = navigationItem.label,
                                                modifier = Modifier.size(35.dp)
                                            )
                                        }
                                    } else {
                                        // QuickCapture is matched by its label text and drawn
                                        // larger, at 45dp. For example, the Events tab gets 35dp.
                                        val iconSize =
                                            if (navigationItem.label.equals(stringResource(id = R.string.quick_capture))) 45.dp else 35.dp
                                        val selectedIconImage =
                                            if (selected) navigationItem.selectedIcon else navigationItem.icon

                                        Image(
                                            painter = selectedIconImage!!,
                                            contentDescription = navigationItem.label,
                                            modifier = Modifier.size(iconSize)
                                        )
                                    }

                                }

                            },
                            label = {
                                Text(
                                    text = navigationItem.label,
                                    modifier = Modifier
                                        .wrapContentSize(Alignment.TopCenter),
                                    textAlign = TextAlign.Center,
                                    maxLines = 2
                                )
                            },
                            colors = NavigationBarItemDefaults.colors(
                                selectedTextColor = Colors.RED_HEADER,
                                indicatorColor = Color.Transparent
                                //indicatorColor gets around highlighting selected
                            ),
                        )
                    }
                }
            }

        },
        containerColor = Color.Transparent,

        contentWindowInsets = WindowInsets(0, 0, 0, 0)
    ) { innerPadding ->
        NavHost(
            navController = navController,
            startDestination = NavigationItem.Events.route,

            modifier = Modifier.fillMaxSize().padding(innerPadding)
        ) {
            // Each destination writes its own tab index while composing. For instance, pressing
            // back from Graphs to Events resets the highlight to 0 without any tap.
            composable(NavigationItem.Events.route) {
                navigationSelectedItem = 0
                EventsScreen()
                vnsSwipesViewModel.navigationBarHide.value = false
            }
            // SyncScreen gets the controller, so it can navigate on its own; the index set here
            // keeps the highlight right in that case too.
            composable(NavigationItem.Sync.route) {
                navigationSelectedItem = 1
                SyncScreen(navController)
                vnsSwipesViewModel.navigationBarHide.value = false
            }
            // Index 2 is set even though the bar is hidden on this screen, so the highlight is
            // correct when the bar returns.
            composable(NavigationItem.QuickCapture.route) {
                navigationSelectedItem = 2
                val filename = ""

                // Hides the bottom bar for as long as this destination is current. The next other
                // destination to compose clears the flag again.
                vnsSwipesViewModel.navigationBarHide.value = true

                // The current Android context is read here and handed to QuickCaptureScreen along
                // with the shared view models.
                val getContext = LocalContext.current
                QuickCaptureScreen(
                    navController,
                    getContext,
                    filename,
                    rescueMedsViewModel,
                    vnsSwipesViewModel
                ) { }
            }
            // Graphs also receives the controller, and index 3 keeps the highlight in step with
            // any navigation it starts.
            composable(NavigationItem.Graphs.route) {
                navigationSelectedItem = 3
                GraphsComposable(navController)
                vnsSwipesViewModel.navigationBarHide.value = false
            }
            // More is index 4, the last tab position. It clears the hide flag like the other
            // visible-bar destinations.
            composable(NavigationItem.More.route) {
                navigationSelectedItem = 4
                MoreScreen()
                vnsSwipesViewModel.navigationBarHide.value = false
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
fun previewNavigation() {
}
