/*
 * Shows the graphs tab, which checks the stored account details and opens the login activity once
 * when both are empty, and otherwise shows a month-and-year selector and three list items. Tapping
 * a list item hands its index to the shared LiveData `viewModel.navigation`. `Navigation` observes
 * that LiveData and moves a nested NavHost to a detail route for that index. Each detail route
 * passes a query constant, a title and the selected month-year string to `GraphDetailsComposable`.
 * `MonthYearPicker` writes into the same `selectedMonthYear` state as `GraphItems` and
 * `Navigation`, and also into the file-level `selectedDate`.
 */
package com.qualetra.qualetra.ui.screens.graphs

import android.content.Intent
import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.dt.composedatepicker.CalendarType
import com.dt.composedatepicker.ComposeCalendar
import com.dt.composedatepicker.SelectDateListener
import com.qualetra.qualetra.R
import com.qualetra.qualetra.di.module.util.Prefs
import com.qualetra.qualetra.theme.Colors
import com.qualetra.qualetra.theme.STrackerTheme
import com.qualetra.qualetra.theme.STypography
import com.qualetra.qualetra.ui.activity.LoginActivity
import com.qualetra.qualetra.ui.common.header.HeaderModel
import com.qualetra.qualetra.ui.common.header.TopAppBarComposable
import com.qualetra.qualetra.ui.common.ui.ListItem
import com.qualetra.qualetra.ui.common.ui.ListItemComposable
import com.qualetra.qualetra.ui.screens.graphs.navigation.GraphsNavigationItem
import com.qualetra.qualetra.util.Utility
import java.util.Calendar
import java.util.Date

/**
 * Each of these query strings is passed as the second argument of `GraphDetailsComposable` by one
 * route in `Navigation`.
 */
private const val SEIZURE_AND_MEDICATION_2 = "SMU=1&STMU=0&TOD=N"
private const val SEIZURE_TIME_DAY = "SMU=0&STMU=0&TOD=Y&"
private const val SEIZURE_TYPE_MEDICATION = "SMU=0&STMU=2&TOD=N"

/**
 * This is a plain top-level var, not Compose state, so assigning it in `MonthYearPicker` does not
 * cause any recomposition. Its value outlives this screen.
 */
var selectedDate: Date = Date()

@Composable
fun GraphsComposable(navController: NavController) {
    // The same view model's `navigation` LiveData goes to the list items in `GraphItems` and to
    // the observer in `Navigation`, which links a tap to a route.
    val viewModel: GraphViewModel = hiltViewModel()
    val context = LocalContext.current
    // This flag stops the login activity from starting again on each recomposition while
    // `noAccount` stays true. Because it is never reset, the activity starts at most once while
    // this composable stays in composition.
    val isLoginActivityShown = remember { mutableStateOf(false) }
    // The state starts from `getMonthYearFromDate()` called with no argument. It is held here so
    // that the label, the picker and the detail routes all read one shared value.
    val selectedMonthYear = remember { mutableStateOf(Utility().getMonthYearFromDate()) }
    // Read each time the tab's lifecycle changes, so the account is checked again when the login
    // screen closes.
    val lifecycleState by LocalLifecycleOwner.current.lifecycle.currentStateFlow.collectAsState()
    // The check is true only when both the stored username and the stored password are empty. If
    // either one is set, the graph items are shown.
    val noAccount = remember(lifecycleState) { Prefs.getString("ACCT_USERNAME").isEmpty() && Prefs.getString("ACCT_PASSWORD").isEmpty() }
    STrackerTheme {
        Column(
            modifier = Modifier
                .background(Colors.BACKGROUND)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            TopAppBarComposable(
                HeaderModel(
                    title = stringResource(id = R.string.graphs)
                )
            )

            // The flag is set before `startActivity`, so a recomposition during the launch does
            // not start a second activity.
            if (noAccount) {
                if (!isLoginActivityShown.value) {
                    isLoginActivityShown.value = true
                    context.startActivity(Intent(context, LoginActivity::class.java))
                }
            } else {
                GraphItems(viewModel, selectedMonthYear)
            }
        }

        // `Navigation` is placed after the column inside the theme. It gets the current string, so
        // a new month selection recomposes the detail routes with the new value.
        Navigation(viewModel.navigation, selectedMonthYear.value)
    }
}

@Composable
private fun GraphItems(viewModel: GraphViewModel, selectedMonthYear: MutableState<String>) {
    // Only the row's click sets this flag to true. The picker sets it back to false on a selection
    // or on cancel.
    val isCalendarVisible = remember { mutableStateOf(false) }
    Column(modifier = Modifier.padding(15.dp)) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {

            Row(modifier = Modifier
                .background(
                    Colors.RED, shape = MaterialTheme.shapes.small
                )
                .padding(horizontal = 14.dp, vertical = 10.dp)
                .clickable { isCalendarVisible.value = true },

                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,

                ) {
                Icon(
                    imageVector = Icons.Filled.DateRange,
                    contentDescription = stringResource(R.string.select_month_and_year),
                    modifier = Modifier.padding(end = 5.dp),
                    tint = Color.White
                )

                Text(
                    text = stringResource(R.string.select_month_and_year),
                    color = Color.White,
                    style = STypography.labelLarge
                )
            }

            Spacer(modifier = Modifier.height(10.dp))
            // This logs the selected month-year string on every recomposition of this block.
            Log.d("=======", selectedMonthYear.value)
            Text(
                text = selectedMonthYear.value,
                color = Color.Black,
                fontSize = 14.sp,
                style = STypography.titleMedium
            )

        }

        Spacer(modifier = Modifier.height(30.dp))

        // Show the Calendar picker when isCalendarVisible is true
        if (isCalendarVisible.value) {
            // The picker gets both states so that it can close itself and publish the chosen month
            // in a single callback.
            MonthYearPicker(isCalendarVisible, selectedMonthYear)
        }

        // The index values 1, 2 and 3 must stay in step with the cases of the when block in
        // Navigation.
        ListItemComposable(
            ListItem(
                index = 1,
                heading = stringResource(R.string.seizure_and_medication),
                icon = R.drawable.seizure_medicine
            ),
            viewModel.navigation,
            Modifier
                .padding(horizontal = 15.dp)
                .background(
                    Color.White, RoundedCornerShape(8.dp)
                )
        )
        Spacer(modifier = Modifier.height(15.dp))
        ListItemComposable(
            ListItem(
                index = 2,
                heading = stringResource(R.string.seizure_type_and_medication),
                icon = R.drawable.seizure_type_medication
            ),
            viewModel.navigation,
            Modifier
                .padding(horizontal = 15.dp)
                .background(
                    Color.White, RoundedCornerShape(8.dp)
                )
        )
        Spacer(modifier = Modifier.height(15.dp))
        ListItemComposable(
            ListItem(
                index = 3,
                heading = stringResource(R.string.seizure_time_of_day),
                icon = R.drawable.seizure_time
            ),
            viewModel.navigation,
            Modifier
                .padding(horizontal = 15.dp)
                .background(
                    Color.White, RoundedCornerShape(8.dp)
                )
        )

    }
}

@Composable
private fun Navigation(
    navigation: MutableLiveData<Int>,
    selectedMonthYear: String
) {
    // This controller is separate from the `navController` passed to `GraphsComposable` and only
    // drives the nested host below.
    val navController = rememberNavController()
    var navigationItem: GraphsNavigationItem
    NavHost(
        navController = navController,
        startDestination = GraphsNavigationItem.GRAPHS.route,
    ) {
        // The start destination draws nothing, so the host adds no content over the list until an
        // index arrives.
        composable(
            route = GraphsNavigationItem.GRAPHS.route,
        ) {

        }

        // Each detail route differs only in its query constant and title. All of them receive the
        // same `selectedMonthYear`.
        composable(
            route = GraphsNavigationItem.SEIZURE_AND_MEDICATION.route,
        ) {
            GraphDetailsComposable(
                navController,
                SEIZURE_AND_MEDICATION_2,
                stringResource(R.string.seizure_and_medication),
                selectedMonthYear
            )
        }

        composable(
            route = GraphsNavigationItem.SEIZURE_TYPE_AND_MEDICATION.route,
        ) {
            GraphDetailsComposable(
                navController,
                SEIZURE_TYPE_MEDICATION,
                stringResource(R.string.seizure_type_and_medication),
                selectedMonthYear
            )
        }

        composable(
            route = GraphsNavigationItem.SEIZURE_TIME_OF_DAY.route,
        ) {
            GraphDetailsComposable(
                navController,
                SEIZURE_TIME_DAY,
                stringResource(R.string.seizure_time_of_day),
                selectedMonthYear
            )
        }

        // This route passes a fixed string and an empty title. The observer below never maps an
        // index to it.
        composable(
            route = GraphsNavigationItem.SELECT_MONTH_YEAR.route,
        ) {
            GraphDetailsComposable(
                navController,
                "https://facebook.com",
                "",
                selectedMonthYear
            )
        }
    }

    // The value is reset on each composition. Only the observer's assignment decides the route
    // that is actually navigated to.
    navigationItem = GraphsNavigationItem.GRAPHS
    val lifecycleOwner = LocalLifecycleOwner.current
    // The effect is keyed on both values, so the observer is registered again if the LiveData or
    // the lifecycle owner changes. `onDispose` removes it so that it cannot keep navigating after
    // this composable leaves.
    DisposableEffect(navigation, lifecycleOwner) {
    val observer = Observer<Int> {
        // For example, 2 maps to SEIZURE_TYPE_AND_MEDICATION. Any value outside 1 to 3, such as 0
        // or 4, falls back to SEIZURE_AND_MEDICATION.
        navigationItem = when (it) {
            1 -> GraphsNavigationItem.SEIZURE_AND_MEDICATION
            2 -> GraphsNavigationItem.SEIZURE_TYPE_AND_MEDICATION
            3 -> GraphsNavigationItem.SEIZURE_TIME_OF_DAY
            else -> GraphsNavigationItem.SEIZURE_AND_MEDICATION
        }

        // `popUpTo` the start destination with `launchSingleTop` means that switching between
        // detail routes keeps at most one detail entry above GRAPHS.
        navController.navigate(navigationItem.route) {
            // Pop up to the start destination of the graph, saving its state
            popUpTo(navController.graph.findStartDestination().id) {
                saveState = true
            }
            // This avoids re-launching the composable if clicked again
            launchSingleTop = true
            // Restore state when re-selecting a previously selected item
            restoreState = true
        }
    }
    // LiveData delivers its current value to a new observer once the owner is active. If
    // `navigation` already holds an index, the host therefore navigates to that index's route as
    // soon as the effect runs.
    navigation.observe(lifecycleOwner, observer)
    onDispose { navigation.removeObserver(observer) }
    }
}

@Composable
fun MonthYearPicker(isCalendarVisible: MutableState<Boolean>, monthYearSelected: MutableState<String>) {

    // `Calendar.MONTH` is zero-based, so 6 is the seventh month. The day and time fields keep
    // their current values from `getInstance()`.
    val calendarMinDate = Calendar.getInstance()
    calendarMinDate.set(Calendar.YEAR, 2010)
    calendarMinDate.set(Calendar.MONTH, 6)

    val calendarMaxDate = Calendar.getInstance()
    calendarMaxDate.set(Calendar.YEAR, 2032)
    // Here 9 is the tenth month, again zero-based. The day and time fields stay at their current
    // values.
    calendarMaxDate.set(Calendar.MONTH, 9)

    // The gray full-size box covers the rest of the `GraphItems` column while the picker is open.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Gray),
        contentAlignment = Alignment.Center,
    ) {
        ComposeCalendar(
            calendarMinDate.time,
            calendarMaxDate.time,
            title = "Select Date",
            listener = object : SelectDateListener {
                // The new month-year string is written before the picker is hidden, so the label
                // and the detail routes pick up the selection in the same recomposition that
                // removes the picker.
                override fun onDateSelected(date: Date) {
                    Log.i("DATE", date.toString())
                    monthYearSelected.value = Utility().getMonthYearFromDate(date)
                    selectedDate = date
                    Log.i("MONTHYEAR", monthYearSelected.value)

                    isCalendarVisible.value = false
                }

                // Cancelling only hides the picker and leaves both `selectedMonthYear` and
                // `selectedDate` unchanged.
                override fun onCanceled() {
                    isCalendarVisible.value = false
                }

            },
            calendarType = CalendarType.MONTH_AND_YEAR,
            highlightColor = Colors.RED,
        )
    }
}

@Preview
@Composable
fun PreviewGraphsComposable() {
    // The preview builds a fresh controller, which `GraphsComposable` never reads.
    GraphsComposable(rememberNavController())
}
