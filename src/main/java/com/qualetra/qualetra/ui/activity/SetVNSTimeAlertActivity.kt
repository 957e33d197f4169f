/*
 * Runs the settings screen for the VNS administration time alert and its alert tone, both kept in
 * Prefs. The activity only hosts SetTimeAlertComposable and closes when the back button is
 * pressed. That composable reads the stored minutes and tone once, then opens TimePickerActivity
 * or the system ringtone picker through activity result launchers. The launcher callbacks update
 * its state. A picked time is written to Prefs as soon as it comes back, while the tone is written
 * from the function body whenever the function composes.
 */
package com.qualetra.qualetra.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.qualetra.qualetra.R
import com.qualetra.qualetra.di.module.util.Prefs
import com.qualetra.qualetra.theme.STrackerTheme
import com.qualetra.qualetra.ui.common.header.HeaderModel
import com.qualetra.qualetra.ui.common.header.TopAppBarComposable
import com.qualetra.qualetra.ui.common.ui.ListDoubleItem
import com.qualetra.qualetra.ui.common.ui.ListDoubleItemComposable
import com.qualetra.qualetra.ui.common.ui.ListItem
import com.qualetra.qualetra.ui.common.ui.ListItemComposable
import com.qualetra.qualetra.ui.screens.events.EventConstant.EventPrefs.POSTRMVNSSETTINGS
import com.qualetra.qualetra.ui.screens.more.details.SettingViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope

/**
 * The lambda passed to SetTimeAlertComposable is wired to the top bar's back button, so pressing
 * it finishes this activity.
 */
@AndroidEntryPoint public class SetVNSTimeAlertActivity : Hilt_SetVNSTimeAlertActivity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContent {
        Surface(modifier= Modifier.fillMaxSize(), color= Color.White, content= {
            SetTimeAlertComposable{
              finish()
            }
        })
    }
  }
}

@Composable
fun SetTimeAlertComposable(
    finish: () -> Unit
) {

    // Holds the tone's URI string, the form RingtonePlayingService plays. It is read from Prefs
    // once, on first composition, and falls back to "None" when nothing is stored.
    val toneUri = remember { mutableStateOf(Prefs.getString("vns_alert_tone") ?: "None") }

    // The saved alert time in minutes, or 5 when nothing has been stored. It is read once, on
    // first composition, and changed afterwards only by the time picker's result.
    val minute = remember {
        mutableIntStateOf(
            Prefs.getInt(
                "vns_timer_value1",
                5
            )
        )
    }
    STrackerTheme {

        Column(
            modifier = Modifier
                .background(Color.White)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            TopAppBarComposable(
                headerModel = HeaderModel(
                    title = stringResource(R.string.seizure_tracker),
                    backButtonVisibility = true,
                    backButtonClick = finish
                )
            )

            // Resolved from the composition's ViewModelStoreOwner, so recompositions get the same
            // instance.
            val viewModel = viewModel<SettingViewModel>()

            val scope = rememberCoroutineScope()

            val administrationTimeALertLauncher =
                rememberLauncherForActivityResult(contract = ActivityResultContracts.StartActivityForResult()) {
                    // This calls the non-composable overload with the same name, which Kotlin
                    // selects by its four parameters. It applies the picker's result to minute and
                    // to Prefs.
                    SetTimeAlertComposable(minute = minute, viewModel = viewModel, scope = scope,result = it)
                }

            val ringtonePickerLauncher =
                rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                    result->
                    if (result.resultCode == Activity.RESULT_OK) {
                        // A cancelled picker, or a result without a URI, leaves toneUri unchanged.
                        // The picker returns a null URI when the silent option is chosen, so
                        // choosing silent keeps the previous tone.
                        val uri = result.data?.getParcelableExtra<Uri?>(RingtoneManager.EXTRA_RINGTONE_PICKED_URI)
                        if (uri != null) {
                            // The URI string is kept, and it is what ends up in Prefs.
                            toneUri.value = uri.toString()
                        }
                    }
                }

            // Resolved during composition because the click handler below runs outside
            // composition, where stringResource cannot be called.
            val selectAlertTone = stringResource(R.string.select_alert_tone)

            // Captured here for the same reason, so that the click handler can build its Intent.
            val context= LocalContext.current

            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(modifier = Modifier
                    .height(13.dp))
                Text(
                    text = stringResource(R.string.set_default_vns_swipe_value),
                    modifier = Modifier.padding(
                        start = 15.dp,
                    ),
                    color = Color.Red
                )
                Spacer(modifier = Modifier
                    .height(13.dp))

                // The description reads minute.intValue, so this row recomposes and shows the new
                // value when a picked time comes back.
                ListDoubleItemComposable(
                    listItem = ListDoubleItem(
                        index = 0,
                        heading = stringResource(R.string.administration_time_alert),
                        description = minute.intValue.toString()
                    ),
                    click =  {
                        onTimeAlertClick(
                            context = context,
                            administrationTimeALertLauncher = administrationTimeALertLauncher,
                            minute = minute,
                        )
                    }
                )

                Spacer(modifier = Modifier
                    .height(13.dp))

                HorizontalDivider(
                    modifier = Modifier.padding(start = 0.dp),
                    thickness = 0.5.dp,
                    color = Color.Gray
                )

                val listItemModel = ListItem(
                    heading = stringResource(R.string.choose_alert_tone),
                )

                ListItemComposable(
                    item = listItemModel,
                    click = {
                        openRingtonePicker(
                            title = selectAlertTone,
                            ringtonePickerLauncher = ringtonePickerLauncher
                        )
                    }
                )
            }

        }
    }

    Log.d("gg123", toneUri.value.toString())
    // toneUri.value is read in this function body, so a new pick recomposes the function and this
    // line stores it. The line also runs on every other composition, each time writing whatever
    // tone string the state holds, including "None".
    Prefs.putString("vns_alert_tone", toneUri.value)
}

@Preview
@Composable
fun SetTimeAlertPreview() {

}

/**
 * Takes the time picker's result: on RESULT_OK the picked total of minutes is shown and stored as
 * the VNS time alert, marked to be sent at the next sync. A cancelled picker changes nothing.
 */
fun SetTimeAlertComposable(
    minute: MutableIntState,
    viewModel: SettingViewModel,
    scope: CoroutineScope,
    result: ActivityResult
) {
    if (result.resultCode == Activity.RESULT_OK) {
        // The default is the current value, and a missing Intent also falls back to it. For
        // example, with 5 stored and a returned 12, the row shows 12 and Prefs holds 12. If no
        // data comes back, the value stays at 5.
        minute.intValue = result.data?.getIntExtra("selectedMilliSecondTime", minute.intValue) ?: minute.intValue
        // Saved under the same key that the screen reads when it starts, so the new time survives
        // reopening the screen.
        Prefs.putInt("vns_timer_value1", minute.intValue)
        Prefs.putString(POSTRMVNSSETTINGS.value, "True")
    }
}

/**
 * Opens the time picker at the current alert time; the picked time comes back through the launcher.
 */
private fun onTimeAlertClick(
    context: Context,
    administrationTimeALertLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    minute: MutableIntState
) {
    val intent = Intent(context, TimePickerActivity::class.java)
    // The current minute count goes out under the same extra key that the result handler reads the
    // picked time from.
    intent.putExtra("selectedMilliSecondTime", minute.intValue)
    administrationTimeALertLauncher.launch(intent)
}

/**
 * Opens the system ringtone picker; the picked tone comes back through the launcher.
 */
private fun openRingtonePicker(
    title: String,
    ringtonePickerLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>
) {
    val intent = Intent(RingtoneManager.ACTION_RINGTONE_PICKER)
    // EXTRA_RINGTONE_TITLE sets the picker's heading. No existing tone is passed in, so the picker
    // opens without the stored tone preselected.
    intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, title)
    ringtonePickerLauncher.launch(intent)
}
