/*
 * Builds the More tab: a header and a card of six entries, plus an inner NavHost that shows the
 * chosen page beneath them. Every entry gets the view model's navigation LiveData, and the
 * observer in Navigation turns the integer ids 1 to 6 into actions. Those actions are a route
 * change, a launch of SettingActivity, or an enable dialog when rescue meds or VNS swipes are off
 * in Prefs. List pages hand a record to their details page by URL-encoding its JSON into a path
 * segment. Help, privacy policy and terms all reuse HelpScreen, the last two with the device
 * language in the address.
 */
package com.qualetra.qualetra.ui.screens.more

import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.NavOptions
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import androidx.navigation.navOptions
import com.qualetra.qualetra.R
import com.qualetra.qualetra.di.module.util.Prefs
import com.qualetra.qualetra.theme.Colors
import com.qualetra.qualetra.theme.STrackerTheme
import com.qualetra.qualetra.ui.activity.SettingActivity
import com.qualetra.qualetra.ui.common.header.HeaderModel
import com.qualetra.qualetra.ui.common.header.TopAppBarComposable
import com.qualetra.qualetra.ui.common.ui.AlertDialogYesNo
import com.qualetra.qualetra.ui.common.ui.ListItem
import com.qualetra.qualetra.ui.common.ui.ListItemComposable
import com.qualetra.qualetra.ui.screens.more.details.HelpScreen
import com.qualetra.qualetra.ui.screens.more.details.SettingViewModel
import com.qualetra.qualetra.ui.screens.more.details.WebPageData
import com.qualetra.qualetra.ui.screens.more.navigation.MoreNavigationItem
import com.qualetra.qualetra.ui.screens.more.rescue_meds.RescueMedsComposable
import com.qualetra.qualetra.ui.screens.more.rescue_meds.details.RescueMedsDetailsComposable
import com.qualetra.qualetra.ui.screens.more.vns_swipes.VnsSwipesComposable
import com.qualetra.qualetra.ui.screens.more.vns_swipes.details.VnsSwipesDetailsComposable
import java.util.Locale

@Composable
fun MoreScreen() {

    // The list and the observer in Navigation share this view model's navigation LiveData; the
    // SettingViewModel below is used only by the two enable dialogs.
    val moreViewModel: MoreViewModel = viewModel()
    val settingViewModel: SettingViewModel = hiltViewModel()
    STrackerTheme() {
        Column(
            modifier = Modifier
                .background(Colors.BACKGROUND)
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            val topAppBar = HeaderModel(stringResource(R.string.more))
            TopAppBarComposable(headerModel = topAppBar )

            MoreItems(moreViewModel)

        }

        // This sits outside the scrolling Column, so the NavHost's pages are drawn beside the list
        // rather than inside its scroll area.
        Navigation(moreViewModel.navigation , settingViewModel)
    }
}

@Composable
private fun MoreItems(model: MoreViewModel) {
    // CardColors takes its arguments in the order container, content, disabled container, disabled
    // content; only the container colour, white, is set here.
    Card( colors = CardColors(
        Color.White,
        Color.Unspecified,
        Color.Unspecified,
        Color.Unspecified
    ),
    ) {
        Column(modifier = Modifier.padding(0.dp)) {
            // The ids 1 to 6 given here match the branches of the when in Navigation's observer,
            // so renumbering or reordering an entry means changing both places.
            ListItemComposable(ListItem(1, stringResource(R.string.rescue_meds), R.drawable.rescue_icon_hdpi), model.navigation, modifier = Modifier.padding(horizontal = 12.dp, vertical = 0.dp))
            ListItemComposable(ListItem(2, stringResource(R.string.vns_usage), R.drawable.vns_icon_xhdpi), model.navigation, modifier = Modifier.padding(horizontal = 12.dp, vertical = 0.dp))
            ListItemComposable(ListItem(3, stringResource(R.string.help), R.drawable.help_icon_xhdpi), model.navigation, modifier = Modifier.padding(horizontal = 12.dp, vertical = 0.dp))
            ListItemComposable(ListItem(4, stringResource(R.string.setting), R.drawable.settings_icon_hdpi), model.navigation, modifier = Modifier.padding(horizontal = 12.dp, vertical = 0.dp))
            ListItemComposable(ListItem(5, stringResource(R.string.privacy_policy), R.drawable.pp_icon_hdpi), model.navigation, modifier = Modifier.padding(horizontal = 12.dp, vertical = 0.dp))
            // last entry sets its final flag explicitly
            ListItemComposable(ListItem(6, stringResource(R.string.terms_of_service), R.drawable.terms_icon_hdpi, isDividerVisible = false), model.navigation, modifier = Modifier.padding(horizontal = 12.dp, vertical = 0.dp))

        }
    }
}



@Composable
private fun Navigation(data: LiveData<Int>, model: SettingViewModel ) {
    val navigationController: NavHostController = rememberNavController()
    // Every branch of the observer's when assigns this, including else, so the read that follows
    // it always finds a value.
    lateinit var navItem: MoreNavigationItem
    val context = LocalContext.current
    // These flags are kept by remember so they survive recomposition: the observer sets them and
    // the dialogs' callbacks clear them.
    var showRMdialog by remember { mutableStateOf(false) }
    var showVNSdialog by remember { mutableStateOf(false) }

    NavHost(
        navController = navigationController,
        startDestination = MoreNavigationItem.MORE.route,
    ) {
        // The locale is read each time the graph builder runs, and only its language code is used:
        // a device set to German yields "de" and the page address ends in ?lang=de.
        val languageCode = Locale.getDefault()
        Log.d("Navigation", languageCode.language)

        // The start destination draws nothing, so the list above stays visible until an item is
        // chosen.
        composable(MoreNavigationItem.MORE.route) {
        }
        composable(MoreNavigationItem.RESCUE_MEDS.route) {
            rescueMedsScreen(navigationController)
        }
        composable(MoreNavigationItem.VNS_USAGE.route) {
            vnsUsageScreen(navigationController)
        }
        // The details route adds one path segment: the record's JSON, URL-encoded. The type from
        // rescueDataArgument() reads that segment back as the JSON string.
        composable(
            route = MoreNavigationItem.RESCUE_MEDS_DETAILS.route + "/{data}",
            arguments = listOf(navArgument("data"){type = rescueDataArgument()})
        ) {
            // it is the back stack entry, whose arguments hold the decoded JSON under "data".
            rescueMedsDetailsScreen(navigationController, it)
        }
        composable(
            route = MoreNavigationItem.VNS_USAGE_DETAILS.route + "/{data2}",
            arguments = listOf(navArgument("data2"){type = vnsDataArgument()})
        ) {
            // This route works like the rescue details route, but its key is "data2".
            vnsUsageDetailsScreen(navigationController, it)
        }
        composable(MoreNavigationItem.HELP.route) {
            helpScreen(navigationController)
        }
        composable(MoreNavigationItem.PRIVACY_POLICY.route) {
            privacyPolicyScreen(navigationController, languageCode)
        }
        composable(MoreNavigationItem.TERMS_OF_SERVICE.route) {
            termsOfServiceScreen(navigationController, languageCode)
        }

    }
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keying on data and lifecycleOwner re-registers the observer when either changes, and
    // onDispose removes the old one, so only one observer is attached at a time.
    DisposableEffect(data, lifecycleOwner) {
    val observer = Observer<Int> {
        // Any value other than 1 to 6 falls back to rescue meds and so passes the same enable
        // check.
        when (it) {
            1 -> navItem = MoreNavigationItem.RESCUE_MEDS
            2 -> navItem = MoreNavigationItem.VNS_USAGE
            3 -> navItem = MoreNavigationItem.HELP
            // Settings opens as its own activity; the OTHER item only marks that the NavHost
            // should not navigate.
            4 -> {
                navItem = MoreNavigationItem.OTHER
                // start new activity
                val intent = Intent(context, SettingActivity::class.java)
                context.startActivity(intent)
            }

            5 -> navItem = MoreNavigationItem.PRIVACY_POLICY
            6 -> navItem = MoreNavigationItem.TERMS_OF_SERVICE
            else -> navItem = MoreNavigationItem.RESCUE_MEDS
        }
        if (navItem.route != MoreNavigationItem.OTHER.route) {
            // Prefs defaults to false, so a flag that has never been written shows the dialog; a
            // page's route is reached only once its flag is true.
            if(navItem.route == MoreNavigationItem.RESCUE_MEDS.route && !Prefs.getBoolean("rescueMedsEnabled", false))
                showRMdialog = true
            else if(navItem.route == MoreNavigationItem.VNS_USAGE.route && !Prefs.getBoolean("vnsSwipesEnabled", false))
                showVNSdialog = true
            else
                navigationController.navigate(
                    route = navItem.route,
                    navigateOptions(navigationController))
        }
    }
    // LiveData sends its current value to a newly active observer, so a value already held is
    // handled again once the owner is at least started.
    data.observe(lifecycleOwner, observer)
    onDispose { data.removeObserver(observer) }
    }

    // Confirming enables rescue meds through the view model and sets the shared update flag in
    // Prefs, but it does not navigate, so the entry has to be chosen again; cancelling or
    // dismissing only closes the dialog.
    AlertDialogYesNo(showDialog = showRMdialog, onDismissRequest = { showRMdialog = false }, title = stringResource(
        R.string.rescue_medications)
        , text = stringResource(
        R.string.would_you_like_to_enable_rescue_medication)
        , icon = R.drawable.warning, onConfirmClicked = {
            model.setRmsEnabled(true)
            Prefs.putBoolean("is_rms_vns_setting_update", true)
            showRMdialog = false
        }, onCancelClicked = { showRMdialog = false })

    // This is the VNS counterpart of the dialog above, writing the same Prefs flag after
    // setVnsEnabled(true).
    AlertDialogYesNo(showDialog = showVNSdialog, onDismissRequest = { showVNSdialog = false }, title = stringResource(
        R.string.vns_swipes)
        , text = stringResource(
        R.string.would_you_like_to_enable_vns_swipe)
        , icon = R.drawable.warning, onConfirmClicked = {
            model.setVnsEnabled(true)
            Prefs.putBoolean("is_rms_vns_setting_update", true)
            showVNSdialog = false
        }, onCancelClicked = { showVNSdialog = false })
}

@Composable
@Preview(showBackground = true)
fun MorePreview() {
    MoreScreen()
}

@Composable
private fun rescueMedsScreen(navController: NavHostController) {
    // Uri.encode escapes every character outside letters, digits and _-!.~'()*, so a slash inside
    // the JSON cannot split the route. For example, {"a":1} becomes %7B%22a%22%3A1%7D. This
    // navigate passes no options, so the details page stacks on the list and Back returns to the
    // list.
    RescueMedsComposable(navController) { json ->
        navController.navigate(MoreNavigationItem.RESCUE_MEDS_DETAILS.route + "/" + Uri.encode(json))
    }
}

@Composable
private fun vnsUsageScreen(navController: NavHostController) {
    // The same encoding as for rescue meds applies here, with the VNS details route as the prefix.
    VnsSwipesComposable(navController) { json ->
        navController.navigate(MoreNavigationItem.VNS_USAGE_DETAILS.route + "/" + Uri.encode(json))
    }
}

/**
 * The details argument is the record's JSON; navigation decodes the path segment back to it.
 */
private fun rescueDataArgument(): NavType<String?> = NavType.StringType

/**
 * This returns the same string type as rescueDataArgument, applied to the "data2" segment.
 */
private fun vnsDataArgument(): NavType<String?> = NavType.StringType

@Composable
private fun rescueMedsDetailsScreen(navController: NavHostController, entry: NavBackStackEntry) {
    // If the argument is missing, the details page receives an empty string rather than null.
    RescueMedsDetailsComposable(navController, entry.arguments?.getString("data") ?: "")
}

@Composable
private fun vnsUsageDetailsScreen(navController: NavHostController, entry: NavBackStackEntry) {
    VnsSwipesDetailsComposable(navController, entry.arguments?.getString("data2") ?: "")
}

@Composable
private fun helpScreen(navController: NavHostController) {
    // This address points into the app's assets folder, so the help page comes from files bundled
    // with the app.
    HelpScreen(navController, WebPageData(stringResource(R.string.help), "file:///android_asset/help/"))
}

@Composable
private fun privacyPolicyScreen(navController: NavHostController, locale: Locale) {
    // The privacy page takes the language code passed in from the graph builder as its lang query
    // value.
    HelpScreen(navController, WebPageData(stringResource(R.string.privacy_policy),
        "https://www.example-app.example/privacy-policy?lang=${locale.language}"))
}

@Composable
private fun termsOfServiceScreen(navController: NavHostController, locale: Locale) {
    // The terms page builds its address the same way as the privacy page.
    HelpScreen(navController, WebPageData(stringResource(R.string.terms_of_service),
        "https://www.example-app.example/terms-of-service?lang=${locale.language}"))
}

/**
 * One copy of each destination: pops up to the start destination, saving and restoring state.
 */
private fun navigateOptions(navController: NavHostController): NavOptions = navOptions {
    // Choosing Help and then Privacy policy turns MORE, HELP into MORE, PRIVACY_POLICY. Back then
    // returns to MORE, which draws nothing, and the state saved for Help comes back when Help is
    // chosen again.
    popUpTo(navController.graph.findStartDestination().id) {
        saveState = true
    }
    // If the chosen destination is already on top, it is reused instead of being added a second
    // time.
    launchSingleTop = true
    restoreState = true
}
