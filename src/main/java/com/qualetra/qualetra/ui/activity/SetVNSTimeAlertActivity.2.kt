package com.qualetra.qualetra.ui.activity

import android.media.RingtoneManager
import android.net.Uri
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.compose.runtime.rememberCoroutineScope
import com.qualetra.qualetra.AppApplication
import com.qualetra.qualetra.R
import com.qualetra.qualetra.di.module.util.Prefs
import com.qualetra.qualetra.theme.STrackerTheme
import com.qualetra.qualetra.ui.common.header.HeaderModel
import com.qualetra.qualetra.ui.common.header.TopAppBarComposable
import com.qualetra.qualetra.ui.common.ui.ListDoubleItem
import com.qualetra.qualetra.ui.common.ui.ListDoubleItemComposable
import com.qualetra.qualetra.ui.common.ui.ListItem
import com.qualetra.qualetra.ui.common.ui.ListItemComposable
import com.qualetra.qualetra.ui.screens.more.details.SettingViewModel

/**
 * Settings screen for the VNS administration-time alert and its tone. The finish callback is wired
 * to the header's back button.
 */
@Composable
fun SetTimeAlertComposable(
    finish: () -> Unit
) {

    // Holds the tone's display title, not a URI. It is read from Prefs once, on first composition,
    // and falls back to "None" when nothing is stored.
    val toneUri = remember { mutableStateOf(Prefs.getString("vns_alert_tone") ?: "None") }

    // Minutes shown in the subtitle. The default is 5 when "vns_timer_value1" has never been
    // saved.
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
                    haveBackButton = true,
                    backButtonClick = finish
                )
            )

            // Resolved through the current ViewModelStoreOwner, so it outlives recomposition.
            val viewModel = viewModel<SettingViewModel>()

            val scope = rememberCoroutineScope()

            val administrationTimeALertLauncher =
                rememberLauncherForActivityResult(contract = ActivityResultContracts.StartActivityForResult()) {
                    // Runs when the launched screen returns. The overload receives the same minute
                    // state that the subtitle reads.
                    SetTimeAlertComposable(minute = minute, viewModel = viewModel, scope = scope,result = it)
                }

            val ringtonePickerLauncher =
                rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                    result->
                    if (result.resultCode == ComponentActivity.RESULT_OK) {
                        val uri = result.data?.getParcelableExtra<Uri?>(RingtoneManager.EXTRA_RINGTONE_PICKED_URI)
                        if (uri != null) {
                            // Only the ringtone's title is kept, and it is what ends up in Prefs.
                            toneUri.value = RingtoneManager.getRingtone(AppApplication.CONTEXT, uri).getTitle(AppApplication.CONTEXT)
                        }
                    } else {
                        // Nothing selected or dialog cancelled
                        toneUri.value = "None"
                    }
                }

            // stringResource is composable-only, so the title is resolved here rather than inside
            // the click lambda.
            val selectAlertTone = stringResource(R.string.select_alert_tone)

            // Captured here because the click callback cannot read LocalContext itself.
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

                ListDoubleItemComposable(
                    listDoubleItem = ListDoubleItem(
                        title = stringResource(R.string.administration_time_alert),
                        subtitle = minute.intValue.toString()
                    ),
                    onItemClick =  {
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
                    title = stringResource(R.string.choose_alert_tone),
                )

                ListItemComposable(
                    listItem = listItemModel,
                    onItemClick = {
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
    // Runs on every recomposition of this function. Because toneUri.value is read at this level,
    // each tone change triggers a recomposition and a fresh write.
    Prefs.putString("vns_alert_tone", toneUri.value)
}

@Preview
@Composable
fun SetTimeAlertPreview() {

}
