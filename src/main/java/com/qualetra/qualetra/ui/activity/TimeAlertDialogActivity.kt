/*
 * A full-screen hour and minute picker reads a starting time from the launching activity's intent,
 * lets the user tap an hour and a minute in two scrolling lists, and hands the choice back as an
 * activity result. QualeTraScreen holds the selected hour and minute as remembered state and
 * passes each value, with a setter lambda, down to TimePickerColumn, which only draws rows and
 * reports taps. Save packs both into one total of minutes under the same extra key used for input,
 * sets RESULT_OK and then calls finish. Cancel and a confirmed discard call finish without setting
 * a result.
 */
package com.qualetra.qualetra.ui.activity

import android.app.Activity
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.qualetra.qualetra.R
import com.qualetra.qualetra.ui.common.header.HeaderModel
import com.qualetra.qualetra.ui.common.header.TopAppBarComposable
import com.qualetra.qualetra.ui.common.ui.AlertDialogYesNo

@Composable
fun QualeTraScreen(activity: Activity, finish: () -> Unit) {
    // List positions equal their values, so hour 7 sits at index 7 and minute 0 at index 0.
    val hours = (0..23).toList()
    val minutes = (0..59).toList()
    // A missing "selectedMilliSecondTime" extra, or missing extras, starts the picker at 00:00; the
    // value is a total of minutes, so 135 opens at 02:15.
    val initialMinute: Int = activity.intent.extras?.getInt("selectedMilliSecondTime") ?: 0;

    // The remember blocks have no keys, so the intent value seeds the state only on first
    // composition, and later recompositions keep the user's taps.
    var selectedHour by remember { mutableIntStateOf(initialMinute/60) }
    var selectedMinute by remember { mutableIntStateOf(initialMinute%60) }
    // This flag alone decides whether the discard dialog is shown, and the header's right-hand
    // text is what sets it to true.
    var showDeleteAlert by remember { mutableStateOf(false) }

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The header's right-text click does not leave the screen; it only raises the discard
        // confirmation below.
        TopAppBarComposable(
            HeaderModel(
                stringResource(R.string.seizure_tracker),
                true,
                null,
                rightTextClick = { showDeleteAlert = true }
            )
        )
        // On confirm, finish runs before the flag is cleared, and no result is set, so the caller
        // gets no selected time from this path.
        AlertDialogYesNo(
            showDialog = showDeleteAlert,
            onDismissRequest = { showDeleteAlert = false },
            title = stringResource(R.string.discard_changes),
            text = stringResource(R.string.are_you_sure_you_want_to_discard),
            icon = R.drawable.warning,
            onConfirmClicked = {
                finish()
                showDeleteAlert = false
            },
            onCancelClicked = { showDeleteAlert = false }
        )

        Spacer(modifier = Modifier.height(30.dp))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.Red),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceAround,
        ) {
            // Cancel finishes without calling setResult, so the caller receives the activity's
            // default result and no time extra.
            Text(
                text = stringResource(R.string.cancel), modifier = Modifier
                    .padding(6.dp)
                    .weight(0.2f)
                    .clickable {
                        finish()
                    },
                color = Color.White, fontSize = 18.sp
            )
            Text(
                text = stringResource(R.string.select_time_alert), modifier = Modifier
                    .weight(0.6f)
                    .padding(start = 10.dp, top = 10.dp, end = 10.dp, bottom = 10.dp),
                color = Color.White, fontSize = 18.sp,
                textAlign = TextAlign.Center
            )
            // The weights 0.2, 0.6 and 0.2 split the bar so the title takes three times the width
            // of each button.
            Text(
                text = stringResource(R.string.save), modifier = Modifier
                    .weight(0.2f)
                    .padding(6.dp)
                    .clickable {
                        val intent = Intent()
                        // The result is the total number of minutes
                        intent.putExtra(
                            "selectedMilliSecondTime",
                            selectedHour * 60 + selectedMinute
                        )
                        // setResult has to come before finish, because a result set after the
                        // activity finishes would not reach the caller.
                        activity.setResult(Activity.RESULT_OK, intent)
                        finish()
                    },
                color = Color.White, fontSize = 18.sp
            )
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.SpaceAround
        ){
            // State is hoisted: each column gets the current value and writes back through its
            // lambda, and that change recomposes both columns and the Save handler.
            TimePickerColumn(
                items = hours,
                selectedItem = selectedHour,
                onItemSelected = { selectedHour = it },
                label = stringResource(R.string.hours),
                modifier = Modifier.weight(1f)
            )
            VerticalDivider(modifier = Modifier.height(250.dp))
            TimePickerColumn(
                items = minutes,
                selectedItem = selectedMinute,
                onItemSelected = { selectedMinute = it },
                label = stringResource(R.string.minutes),
                modifier = Modifier.weight(1f)
            )
        }
    }
}

/**
 * Renders a label over a fixed-height scrolling list of numbers, highlighting the row equal to
 * selectedItem and reporting any tapped row's value through onItemSelected. It keeps no state of
 * its own.
 */
@Composable
fun TimePickerColumn(
    items: List<Int>,
    selectedItem: Int,
    onItemSelected: (Int) -> Unit,
    label: String,
    modifier: Modifier = Modifier
) {
    Column(modifier = modifier, verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally) {

        Text(
            text = label, modifier = Modifier.padding(5.dp),
            color = Color.Black, fontSize = 18.sp
        )
        // The fixed 200.dp height makes the list scroll inside the screen instead of growing to
        // all 60 minute rows.
        LazyColumn(
            modifier = Modifier
                .height(200.dp)
                .padding(start = 14.dp, end = 14.dp)
        ) {
            // padStart turns 5 into "05". Background comes before padding, so the grey fills the
            // whole row, while clickable comes after it, so the 8.dp border around the text does
            // not respond to taps.
            items(items) { intValue ->
                Text(
                    text = intValue.toString().padStart(2, '0'),
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(if (intValue == selectedItem) Color.LightGray else Color.Transparent)
                        .padding(8.dp)
                        .clickable { onItemSelected(intValue) },
                    color = if (intValue == selectedItem) Color.Red else Color.Black,
                    fontSize = 20.sp,
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
fun DefaultPreview() {
}
