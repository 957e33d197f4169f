/*
 * Lets the user set default rescue-medication values and keeps them in Prefs. The values are the
 * medication, dose, unit, administration-time value and alert tone. Each value is loaded from
 * Prefs into remembered Compose state on first composition, then changed through dialogs or
 * through activities started for a result. Medication, dose, unit and tone are written back to
 * Prefs at the end of each run of the composable body, so a change is saved as soon as it causes a
 * recomposition. The time value and the tone are also written directly by their activity-result
 * callbacks.
 */
package com.qualetra.qualetra.ui.activity

import android.app.Activity
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.util.Log
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Color.Companion.Gray
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.qualetra.qualetra.R
import com.qualetra.qualetra.di.module.util.Prefs
import com.qualetra.qualetra.theme.STrackerTheme
import com.qualetra.qualetra.ui.common.header.HeaderModel
import com.qualetra.qualetra.ui.common.header.TopAppBarComposable
import com.qualetra.qualetra.ui.common.ui.RadioButtonDialog
import com.qualetra.qualetra.ui.common.ui.EditTextAlertDialog
import com.qualetra.qualetra.ui.common.ui.Edittextdialog
import com.qualetra.qualetra.ui.common.ui.ListDoubleItem
import com.qualetra.qualetra.ui.common.ui.ListDoubleItemComposable
import com.qualetra.qualetra.ui.common.ui.ListItem
import com.qualetra.qualetra.ui.common.ui.ListItemComposable
import com.qualetra.qualetra.ui.common.ui.SingleSelectionAlertDialog
import com.qualetra.qualetra.ui.screens.events.EventConstant
import com.qualetra.qualetra.ui.screens.events.EventConstant.EventPrefs.POSTRMVNSSETTINGS
import com.qualetra.qualetra.ui.screens.more.details.SettingViewModel
import kotlinx.coroutines.launch

/**
 * Builds the screen. finish is called only from the header's back button. Because the state uses
 * remember, the Prefs reads in the initial values happen once per composition lifetime, not on
 * every recomposition.
 */
@Composable
fun DefaultRescueMedComposable(finish: () -> Unit) {
    val other = stringResource(R.string.other)
    var showMedicationDialog by remember { mutableStateOf(false) }
    var showDoseDialog by remember { mutableStateOf(false) }
    var showUnitDialog by remember { mutableStateOf(false) }
    // A missing key falls back to the localized "other" text. The check below also replaces an
    // empty stored value, so the row and the later Prefs write never see an empty medication.
    var selectedMedication by remember { mutableStateOf(Prefs.getString("rm_medication") ?: other) }
    // This runs on every recomposition, after remember. Assigning state here changes the value
    // before it is displayed or saved.
    if (selectedMedication == "") {
        selectedMedication = other
    }
    // The dose is kept as free text, not a number. A missing or empty stored value becomes "0.00".
    var selectedDose by remember { mutableStateOf(Prefs.getString("rm_dose") ?: "0.00") }
    if (selectedDose == "") {
        selectedDose = "0.00"
    }
    var emptyText by remember { mutableStateOf("") }
    val none = stringResource(R.string.none)
    // Unlike the other fields, an empty stored tone is kept as it is. Only a missing key becomes
    // the localized "none" text.
    var selectedTone by remember { mutableStateOf(Prefs.getString("rm_alert_tone") ?: none) }
    // This list is rebuilt on each composition. It holds the only two choices the unit dialog
    // offers.
    val items = mutableListOf("mL", "mg")
    var selectedUnit by remember { mutableStateOf(Prefs.getString("rm_units") ?: "mL") }
    if (selectedUnit == "") {
        selectedUnit = "mL"
    }
    val context = LocalContext.current
    // Starts from the stored value under rm_timer_value1, or 5 when that key is absent. The same
    // value is sent to TimePickerActivity and shown in the administration-time row.
    var selectedMinute by remember { mutableIntStateOf(Prefs.getInt("rm_timer_value1", 5)) }
    val model: SettingViewModel = viewModel()
    val coroutineScope = rememberCoroutineScope()
    // Handles the result from TimePickerActivity. Results other than RESULT_OK leave
    // selectedMinute and Prefs unchanged.
    val timePickerLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                with(result.data) {
                    // The returned extra uses the same key as the one sent out. If the extra is
                    // absent, getIntExtra gives 0.
                    selectedMinute = this?.getIntExtra("selectedMilliSecondTime", 0)!!
                    // This save runs asynchronously, so it may finish after the Prefs write below.
                    coroutineScope.launch {
                        Prefs.putInt("rm_timer_value1", selectedMinute)
                    }
                }
                // Only a value other than the default 5 sets the post-settings flag.
                if (selectedMinute != 5) {
                    Prefs.putInt("rm_timer_value1", selectedMinute)
                    Prefs.putString(POSTRMVNSSETTINGS.value, "True")
                }

            }
        }

    // This second launcher serves only the system ringtone picker.
    val contract = ActivityResultContracts.StartActivityForResult()
    val launcher = rememberLauncherForActivityResult(contract, onResult = { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            // The picked URI is null when the picker returns no selection, and the code then
            // stores "none". For example, a null URI gives selectedTone = none, and that text is
            // what is saved under rm_alert_tone.
            val pickedRingtone: Uri? = result.data?.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI)
            selectedTone = pickedRingtone?.toString() ?: none
            Prefs.putString("rm_alert_tone", selectedTone)
        }
    })

    STrackerTheme {
        Column(modifier = Modifier.background(Color.White).fillMaxSize(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // The back arrow in the header calls finish; nothing else on this screen closes it.
            TopAppBarComposable(HeaderModel(stringResource(R.string.seizure_tracker), true, null, backButtonClick = { finish() }))
            Column(modifier = Modifier) {
                Spacer(modifier = Modifier.height(13.dp))
                Text(
                    text = stringResource(id = R.string.set_default_rescue_medication_value),
                    modifier = Modifier.padding(start = 15.dp),
                    color = Color.Red
                )
                Spacer(modifier = Modifier.height(13.dp))
                // Tapping the row only raises the flag. The dialog below is composed only while
                // that flag is true.
                ListDoubleItemComposable(ListDoubleItem(0, heading = stringResource(R.string.select_medication), description = selectedMedication.toString())) {
                    showMedicationDialog = true
                }

                if (showMedicationDialog) {
                    // Choosing an option updates selectedMedication. That reaches Prefs through
                    // the write at the end of the body on the next recomposition.
                    RadioButtonDialog(
                        options = EventConstant.MEDICATIONS,
                        selectedOption = selectedMedication,
                        onOptionSelected = { newValue -> selectedMedication = newValue },
                        onDismiss = { showMedicationDialog = false },
                        title = stringResource(R.string.select_medication)
                    )
                }
                Spacer(modifier = Modifier.height(13.dp))
                HorizontalDivider(
                    thickness = 0.5.dp, color = Gray,
                    modifier = Modifier.padding(start = 0.dp)
                )
                ListDoubleItemComposable(ListDoubleItem(0, heading = stringResource(R.string.select_dosage), description = selectedDose)) {
                    showDoseDialog = true
                }

                // Saving stores whatever text the dialog returns, with no parsing, and closes the
                // dialog in the same step.
                val onSaveClicked: (String) -> Unit = { newValue ->
                    selectedDose = newValue
                    showDoseDialog = false
                }
                val onCancelClicked: () -> Unit = { showDoseDialog = false }
                // The dialog is composed on every pass. Only showDialog decides whether it
                // appears.
                EditTextAlertDialog(
                    edittextdialog = Edittextdialog(title = stringResource(R.string.select_dosage), initialText = selectedDose, label = ""),
                    showDialog = showDoseDialog,
                    onDismissRequest = { showDoseDialog = false },
                    onSaveClicked = onSaveClicked,
                    onCancelClicked = onCancelClicked
                )
                Spacer(modifier = Modifier.height(13.dp))
                HorizontalDivider(
                    thickness = 0.5.dp, color = Gray,
                    modifier = Modifier.padding(start = 0.dp)
                )
                ListDoubleItemComposable(ListDoubleItem(0, heading = stringResource(R.string.select_unit), description = selectedUnit)) {
                    showUnitDialog = true
                }

                // Unlike the medication dialog, this one is always composed and its visibility
                // comes from showDialog. Picking an item both sets the unit and hides the dialog.
                SingleSelectionAlertDialog(
                    showDialog = showUnitDialog,
                    onDismissRequest = { showUnitDialog = false },
                    title = stringResource(R.string.select_type),
                    items = items,
                    selected = selectedUnit,
                    onItemSelected = { selectedOption ->
                        selectedUnit = selectedOption
                        showUnitDialog = false
                    },
                )
                Spacer(modifier = Modifier.height(13.dp))
                HorizontalDivider(
                    thickness = 0.5.dp, color = Gray,
                    modifier = Modifier.padding(start = 0.dp)
                )

                    Log.d("selectedMinute111",selectedMinute.toString())

                // The row shows the raw integer held in selectedMinute. Tapping it opens
                // TimePickerActivity with that value, and timePickerLauncher handles the reply.
                ListDoubleItemComposable(
                    ListDoubleItem(0, heading = stringResource(id = R.string.administration_time_alert),
                        description = selectedMinute.toString())
                ) {
                    val intent = Intent(context, TimePickerActivity::class.java)
                    intent.putExtra("selectedMilliSecondTime", selectedMinute)
                    timePickerLauncher.launch(intent)
                }
                Spacer(modifier = Modifier.height(13.dp))

                HorizontalDivider(
                    thickness = 0.5.dp, color = Gray,
                    modifier = Modifier.padding(start = 0.dp)
                )
                // stringResource is a composable call, so it has to be resolved here rather than
                // inside the click lambda, which is not composable.
                val getChooseAlertTone = stringResource(R.string.select_alert_tone)
                // This row has no description, so the chosen tone is not shown on screen. Its
                // result is handled by launcher.
                ListItemComposable(ListItem(
                    heading = stringResource(id = R.string.choose_alert_tone)
                ), click = {
                    val intent = Intent(RingtoneManager.ACTION_RINGTONE_PICKER)
                    intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, getChooseAlertTone)
                    launcher.launch(intent)
                })
            }
        }

    }
    Log.d("gg123",selectedTone)
    // These writes run each time this function body recomposes, so there is no separate save
    // action. For example, picking "mg" sets selectedUnit, and selectedUnit is read in this scope,
    // so the body recomposes and rm_units becomes "mg". selectedMinute is not written here; only
    // its launcher callback saves it.
    Prefs.putString("rm_medication", selectedMedication)
    Prefs.putString("rm_dose", selectedDose)
    // This repeats the write in the tone launcher callback, so rm_alert_tone always matches the
    // current state after a pass.
    Prefs.putString("rm_alert_tone", selectedTone)
    Prefs.putString("rm_units", selectedUnit)
}

@Composable
fun DefaultRescueMedComposablePreview() {
}
