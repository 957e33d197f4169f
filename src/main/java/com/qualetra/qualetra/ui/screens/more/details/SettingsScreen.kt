/*
 * Builds the settings screen: a top bar with a back action, a scrollable list of account, rescue
 * medication, VNS, sync, location and logging settings, and an invisible navigation host. Toggle
 * rows read StateFlows from SettingViewModel and write back through its setters, while the
 * username, sync months and location prompt flag are read and written directly in Prefs. The login
 * and logout rows get the view model's navigation LiveData and are built with ids 2 and 3.
 * Navigation observes that same LiveData and maps 2 and 3 to the login route. Fine location is
 * requested from the activity when the location setting is on and the permission is missing.
 */
package com.qualetra.qualetra.ui.screens.more.details

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.PermissionChecker
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.compose.runtime.collectAsState
import com.qualetra.qualetra.R
import com.qualetra.qualetra.di.module.util.Prefs
import com.qualetra.qualetra.theme.Colors
import com.qualetra.qualetra.theme.STrackerTheme
import com.qualetra.qualetra.ui.activity.DefaultRescueMedsActivity
import com.qualetra.qualetra.ui.activity.SetVNSTimeAlertActivity
import com.qualetra.qualetra.ui.common.header.HeaderModel
import com.qualetra.qualetra.ui.common.header.TopAppBarComposable
import com.qualetra.qualetra.ui.common.title.SmallHeader
import com.qualetra.qualetra.ui.common.ui.RadioButtonDialog
import com.qualetra.qualetra.ui.common.ui.ListDoubleItem
import com.qualetra.qualetra.ui.common.ui.ListDoubleItemComposable
import com.qualetra.qualetra.ui.common.ui.ListItem
import com.qualetra.qualetra.ui.common.ui.ListItemComposable
import com.qualetra.qualetra.ui.common.ui.ListItemRadioView
import com.qualetra.qualetra.ui.screens.graphs.navigation.SettingNavigationItem
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * Holds only fine location. Both permission helpers use all() over this array, so every entry must
 * be granted for the check to pass.
 */
private val LOCATION_PERMISSIONS = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)

/**
 * function is called only from the top bar's back button. navigateToLogin is passed straight to
 * SettingsItem for the login and logout rows.
 */
@Composable
fun SettingsScreen(settingViewModel: SettingViewModel,navigateToLogin:()->Unit,function:()->Unit) {

  STrackerTheme {
    Column(
      modifier = Modifier
        .background(color = Colors.BACKGROUND)
        .fillMaxSize()
        .clickable {
          Log.d("TAG", "SettingsScreen: ")
        },
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start
    ) {
      TopAppBarComposable(
        HeaderModel(
          stringResource(id = R.string.setting),
          true,
          backButtonClick = { function() }
        )
      )
      // Padding comes before verticalScroll, so the 15dp inset stays fixed outside the scrolled
      // content.
      Column(
        modifier = Modifier
          .padding(15.dp)
          .verticalScroll(rememberScrollState())
        ,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
      ){
       // The view model's navigation LiveData is passed both directly and inside settingViewModel.
       // The rows and Navigation therefore share one instance.
       SettingsItem(navigateToLogin,settingViewModel.navigation,settingViewModel)
      }
    }
    // Navigation sits in the theme after the Column, so its observer lives as long as
    // SettingsScreen is composed.
    Navigation(settingViewModel.navigation)

  }
}




@Composable
fun SettingsItem(navigateToLogin:()->Unit,navigationItem:MutableLiveData<Int>,settingViewModel: SettingViewModel){
  // This is a plain local, not Compose state. It is re-read from Prefs on every recomposition of
  // SettingsItem.
  var user_name:String? = Prefs.getString("ACCT_USERNAME")
  val context = LocalContext.current
  val lifecycleOwner = LocalLifecycleOwner.current
  // Collecting the lifecycle state recomposes SettingsItem on each state change. That
  // recomposition also re-reads the username.
  val lifecycleState by lifecycleOwner.lifecycle.currentStateFlow.collectAsState()

  // Refresh logic
  LaunchedEffect(lifecycleState) {
    // Only the RESUMED state re-reads the username; every other lifecycle state is ignored.
    if (lifecycleState == Lifecycle.State.RESUMED) {
      Log.d("SettingsScreen", "Screen resumed and refreshed")
      user_name = Prefs.getString("ACCT_USERNAME")
    }
  }
  // A null or empty username shows a single login row. Otherwise the username row is shown with a
  // logout row below it.
  if(!user_name.isNullOrEmpty()){
    // The top-only corners here match the bottom-only corners of the logout row, so the two rows
    // read as one rounded card.
    ListDoubleItemComposable(
      ListDoubleItem(0, stringResource(R.string.user_name),Prefs.getString("ACCT_USERNAME"), R.drawable.baseline_keyboard_arrow_right_24,false),
      modifier = Modifier.background(color = Color.White, RoundedCornerShape(8.dp,8.dp,0.dp,0.dp))
    )
    // The click stores empty strings rather than removing the keys. isNullOrEmpty then treats the
    // user as logged out, and the next composition shows the login row.
    ListItemComposable(
      ListItem(3, stringResource(id = R.string.logout),0,false,"",false),
      data = navigationItem,
      modifier = Modifier.background(color = Color.White, RoundedCornerShape(0.dp,0.dp, bottomStart = 8.dp, bottomEnd = 8.dp)),
      click = {
        Log.d("navigateToLogin", "navigateToLogin3:")
        Prefs.putString("ACCT_USERNAME","")
        Prefs.putString("ACCT_PASSWORD","")
        navigateToLogin()
      }
    ) {
    }



  }else{
    // This is the only row in its group, so all four corners are rounded.
    ListItemComposable(
      ListItem(2, stringResource(id = R.string.login),0,false,"",false),
      data = navigationItem,
      modifier = Modifier.background(color = Color.White, RoundedCornerShape(8.dp)),
      click = {
        navigateToLogin()
      }
    ) {
    }
  }
  Spacer(modifier = Modifier.height(18.dp))

  SmallHeader(title = R.string.rescue_medications)
  Spacer(modifier = Modifier.height(4.dp))
  // collectAsState without an initial value takes each StateFlow's current value. A toggle's
  // checked state changes only after the view model's setter updates its flow.
  val rmsEnableFlow by settingViewModel.isRmsEnabled.collectAsState()
  val vnsEnableFlow by settingViewModel.isVnsEnable.collectAsState()
  val locationEnableFlow by settingViewModel.isLocationEnable.collectAsState()
  val autoSyncEnableFlow by settingViewModel.isAutoSyncEnable.collectAsState()
  val verboseEnableFlow by settingViewModel.isVerboseEnable.collectAsState()

  // Besides the view model update, this sets is_rms_vns_setting_update to true. Nothing in this
  // file resets that flag.
  ListItemRadioView(
    title = stringResource(R.string.enable_rescue_medication),
    checked = rmsEnableFlow,
    onCheckedChange = { isChecked ->
      settingViewModel.setRmsEnabled(isChecked)
      Prefs.putBoolean("is_rms_vns_setting_update",true)

    },
    modifier = Modifier.background(color = Color.White, RoundedCornerShape(8.dp, 8.dp, 0.dp, 0.dp)),

    )
  HorizontalDivider(modifier = Modifier
    .fillMaxWidth()
    .padding(start = 0.dp, end = 0.dp),
    thickness = 0.5.dp,
    color = Color.Gray)
  // This starts DefaultRescueMedsActivity from the composition's context. No result is read back
  // here.
  ListItemComposable(
    ListItem(0, stringResource(id = R.string.set_default),0,false,"",false),
    modifier = Modifier.background(color = Color.White, RoundedCornerShape(0.dp,0.dp, bottomStart = 8.dp, bottomEnd = 8.dp)),
    click = {
      val intent = Intent(context, DefaultRescueMedsActivity::class.java)
      context.startActivity(intent)
    }
  )
  Spacer(modifier = Modifier.height(18.dp))


  SmallHeader(title = R.string.vns_swipes)
  Spacer(modifier = Modifier.height(4.dp))

  // This sets the same is_rms_vns_setting_update flag as the rescue medication toggle, here before
  // the view model update.
  ListItemRadioView(
    title = stringResource(R.string.enable_vns_swipe),
    checked = vnsEnableFlow,
    onCheckedChange = { isChecked ->
      Prefs.putBoolean("is_rms_vns_setting_update",true)
      settingViewModel.setVnsEnabled(isChecked)
    },
    modifier = Modifier.background(color = Color.White, RoundedCornerShape(8.dp, 8.dp, 0.dp, 0.dp)),

    )
  HorizontalDivider(modifier = Modifier
    .fillMaxWidth()
    .padding(start = 0.dp, end = 0.dp),
    thickness = 0.5.dp,
    color = Color.Gray)
  // This starts SetVNSTimeAlertActivity with no extras.
  ListItemComposable(
    ListItem(0, stringResource(id = R.string.set_time_alert),0,false,"",false),
    modifier = Modifier.background(color = Color.White, RoundedCornerShape(0.dp,0.dp, bottomStart = 8.dp, bottomEnd = 8.dp)),
    click = {
      val intent = Intent(context, SetVNSTimeAlertActivity::class.java)
      context.startActivity(intent)
    }
  )
  Spacer(modifier = Modifier.height(15.dp))
  // The safe cast leaves activity null when the context is not an Activity.
  val activity = LocalContext.current as? Activity
  var requestLocationPermission by remember { mutableStateOf(false) }
  var selectedOption by remember { mutableStateOf("3 Months") }

  // Each label starts with the month count and a space. For example "12 " plus the month string is
  // later filtered back to "12" when chosen.
  val data2 = mutableListOf("1 "+stringResource(R.string.month),"3 "+stringResource(R.string.month),"6 "+stringResource(R.string.month),"12 "+stringResource(R.string.month))

  // Inside SettingsItem, calls resolve to this local copy rather than the top-level function of
  // the same name.
  fun hasRequiredPermissions(context: Context): Boolean {
    return LOCATION_PERMISSIONS.all {
      ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
    }
  }

  Log.d("location",locationEnableFlow.toString())
  Log.d("location2",hasRequiredPermissions(context).toString())
  // This runs when the location setting changes, and the request is issued only while the
  // location setting is on and fine location is not granted.
  LaunchedEffect(locationEnableFlow) {
    // The request code is 0. A denial does not prompt again until locationEnableFlow changes or
    // SettingsItem re-enters composition.
    if(!hasRequiredPermissions(context) && locationEnableFlow) ActivityCompat.requestPermissions(context as Activity,LOCATION_PERMISSIONS,0)
  }
  // Keyed on the flag, so the request runs each time the flag becomes true. It is skipped when
  // activity is null.
  LaunchedEffect(requestLocationPermission) {
    if (requestLocationPermission) {
      if (activity != null) {
        requestPermissionsIfNeeded(activity)
      }

    }
  }

  Spacer(modifier = Modifier.height(18.dp))
  // Set to true by the months row and back to false by the dialog's onDismiss.
  var showMonthsDialog by remember { mutableStateOf(false) }
  SmallHeader(title = R.string.general)
  Spacer(modifier = Modifier.height(4.dp))


  // Shows the stored count, defaulting to "6", then two spaces and the month word.
  ListDoubleItemComposable(
    ListDoubleItem(0, stringResource(R.string.month_to_sync),Prefs.getString("pref_months_to_sync","6")+ "  "+stringResource(R.string.month), R.drawable.baseline_keyboard_arrow_right_24,true),
    modifier = Modifier.background(color = Color.White, RoundedCornerShape(8.dp,8.dp,0.dp,0.dp)),
    click = {
      showMonthsDialog=true
    }
  )

  Spacer(modifier = Modifier.height(15.dp))


  SmallHeader(title = R.string.location_service)
  Spacer(modifier = Modifier.height(4.dp))
  ListItemComposable(
    ListItem(0, stringResource(id = if (!shouldShowLocationDialog(context)) R.string.enabled else R.string.disabled),0,false,"",false),
    modifier = Modifier.background(color = Color.White, RoundedCornerShape(0.dp,0.dp, bottomStart = 8.dp, bottomEnd = 8.dp)),
    click = {
      val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
        data = Uri.fromParts("package", "com.qualetra.qualetra", null)
      }
      context.startActivity(intent)
    }
  )
  Text(
    text = stringResource(R.string.turn_on_location_message),
    fontSize = 12.sp,
  )
  Spacer(modifier = Modifier.height(15.dp))
  if(showMonthsDialog){
    // This uses a single space, the same format as the entries in data2. A stored "6" gives "6 "
    // plus the month word, which equals the third option, so that option shows as current.
    var data = Prefs.getString("pref_months_to_sync","6")+ " "+stringResource(R.string.month)
    Log.d("SettingsItem Jordan", "${data} ")
    RadioButtonDialog(
      data2,
      data,
      onOptionSelected = { selectedOption2 ->
         selectedOption = selectedOption2
        var data = selectedOption2.filter { it.isDigit() }
        Prefs.putString("pref_months_to_sync",data)
      },
      onDismiss = { showMonthsDialog = false },
      title = stringResource(R.string.select_number_of_month_to_sync)
    )
  }

  // Square corners place this row in the middle of a card whose bottom corners come from the
  // verbose row below.
  ListItemRadioView(
    title = stringResource(R.string.auto_sync_on_save),
    checked = autoSyncEnableFlow,
    onCheckedChange = { isChecked ->
      settingViewModel.setAutoSyncEnabled(isChecked)
    },
    modifier = Modifier.background(color = Color.White, RoundedCornerShape(0.dp, 0.dp, 0.dp, 0.dp)),

    )
  HorizontalDivider(modifier = Modifier
    .fillMaxWidth()
    .padding(start = 0.dp, end = 0.dp),
    thickness = 0.5.dp,
    color = Color.Gray)


  ListItemRadioView(
    title = stringResource(R.string.enable_verbose_login),
    checked = verboseEnableFlow,
    onCheckedChange = { isChecked ->
      settingViewModel.setVerboseEnabled(isChecked)
    },
    modifier = Modifier.background(color = Color.White, RoundedCornerShape(0.dp, 0.dp, bottomStart = 8.dp, bottomEnd = 8.dp)),

    )
  Spacer(modifier = Modifier.height(8.dp))
  Column(
    modifier = Modifier
      .padding(15.dp)
      .fillMaxWidth(),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.CenterHorizontally
  ){

    // TextView
    Text(
      text = stringResource(R.string.goto_seizure_tracker),
      modifier = Modifier
        .background(
          color = Colors.RED_HEADER, // Red background color
          shape = RoundedCornerShape(8.dp) // Rounded corners
        )
        .padding(horizontal = 12.dp, vertical = 6.dp) // Padding for text
        .clickable {
          // Action when TextView is clicked
          val intent = Intent(Intent.ACTION_VIEW).apply {
           data  = Uri.parse("https://www.example-app.example")
          }
          context.startActivity(intent)
        },
      color = Color.White, // White text color
      fontSize = 15.sp // Font size
    )

    Spacer(modifier = Modifier.height(35.dp))
    SmallHeader(title = R.string.app_version)
  }
}

/**
 * Returns true only when every entry in LOCATION_PERMISSIONS is granted. It is used by
 * requestPermissionsIfNeeded.
 */
private fun hasRequiredPermissions(context: Context): Boolean {
  return LOCATION_PERMISSIONS.all {
    ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
  }
}
/**
 * The request is skipped when permission is already granted, so repeated calls do not re-prompt a
 * user who has granted it.
 */
private fun requestPermissionsIfNeeded(activity: Activity) {
  if (!hasRequiredPermissions(activity)) {
    ActivityCompat.requestPermissions(activity, LOCATION_PERMISSIONS, 0)

  }
}


/**
 * PermissionChecker also reports app-op denial, which counts as not granted here. Example: with
 * locationRequestPrompt unset (default true) and fine location denied, this returns true and the
 * row reads "disabled".
 */
fun shouldShowLocationDialog(context: Context): Boolean {


// Check if location permission is granted from settings
  val permissionStatus = PermissionChecker.checkSelfPermission(
    context,
    Manifest.permission.ACCESS_FINE_LOCATION
  )

  val isPermissionGranted = permissionStatus == PackageManager.PERMISSION_GRANTED
return Prefs.getBoolean("locationRequestPrompt",true) && !isPermissionGranted

}
/**
 * Both destinations draw nothing. The host exists so the LiveData observer has a NavController to
 * drive between the setting and login routes.
 */
@Composable
private fun Navigation( navigation: MutableLiveData<Int>
) {

  // Local navigation controller
  val navController = rememberNavController()

  // A plain var, overwritten on each LiveData emission before navigating.
  var isNavigation : SettingNavigationItem = SettingNavigationItem.SETTING
  NavHost(navController = navController, startDestination = SettingNavigationItem.SETTING.route) {
    composable(SettingNavigationItem.SETTING.route) {
    }
    composable(SettingNavigationItem.LOGIN.route) {
    }
  }

  val lifecycleOwner = LocalLifecycleOwner.current

  // Keyed on the lifecycle owner and the LiveData, so the observer is re-registered when either
  // changes. onDispose removes it, so old observers do not pile up.
  DisposableEffect(lifecycleOwner, navigation) {
  // LiveData gives a newly active observer the last value set. A 2 or 3 still held when the screen
  // returns navigates again on registration.
  val observer = Observer<Int> { navigationId ->
    isNavigation = when (navigationId) {
      2 -> SettingNavigationItem.LOGIN
      // This pops the back stack and clears both credentials before going to login. The logout
      // row's click clears them as well.
      3 -> {
        navController.popBackStack()
        Prefs.putString("ACCT_PASSWORD","")
        Prefs.putString("ACCT_USERNAME","")
        SettingNavigationItem.LOGIN

      }

      else -> SettingNavigationItem.SETTING
    }


    // popUpTo the start destination with saveState, plus restoreState, keeps one copy of each
    // route on the stack. launchSingleTop skips re-adding a route that is already on top.
    navController.navigate(isNavigation.route) {
      popUpTo(navController.graph.findStartDestination().id) {
        saveState = true
      }
      launchSingleTop = true
      restoreState = true

    }
  }
  navigation.observe(lifecycleOwner, observer)
  onDispose { navigation.removeObserver(observer) }
  }



}
