// Stand-in for com.dt.composedatepicker (ComposeDatePicker), which no registry here serves:
// only ComposeCalendar, the member the app calls. It shows a month and year picker dialog limited
// to the months from minDate to maxDate, starting at the current month, and reports the chosen
// month to the listener.
package com.dt.composedatepicker

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import java.text.DateFormatSymbols
import java.util.Calendar
import java.util.Date

/** A month as one number, year * 12 + zero-based month, so ranges compare directly. */
private fun monthIndex(date: Date): Int {
    val calendar = Calendar.getInstance()
    calendar.time = date
    return calendar.get(Calendar.YEAR) * 12 + calendar.get(Calendar.MONTH)
}

/**
 * This stub never reads calendarType and always shows the month and year grid, whereas in the
 * library it selects which of month, year or both is picked.
 */
@Composable
fun ComposeCalendar(
    minDate: Date,
    maxDate: Date,
    title: String,
    listener: SelectDateListener,
    calendarType: CalendarType,
    highlightColor: Color,
) {
    val minIndex = monthIndex(minDate)
    val maxIndex = monthIndex(maxDate)
    var selected by remember { mutableStateOf(monthIndex(Date()).coerceIn(minIndex, maxIndex)) }
    var year by remember { mutableStateOf(selected / 12) }
    val monthNames = remember { DateFormatSymbols.getInstance().shortMonths }

    AlertDialog(
        onDismissRequest = { listener.onCanceled() },
        title = { Text(title) },
        text = {
            Column {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    TextButton(onClick = { year-- }, enabled = year > minIndex / 12) { Text("<") }
                    Text(year.toString(), style = MaterialTheme.typography.titleMedium)
                    TextButton(onClick = { year++ }, enabled = year < maxIndex / 12) { Text(">") }
                }
                // Twelve months in four rows of three; months outside the range are disabled.
                for (row in 0 until 4) {
                    Row(modifier = Modifier.fillMaxWidth()) {
                        for (column in 0 until 3) {
                            val month = row * 3 + column
                            val index = year * 12 + month
                            TextButton(
                                onClick = { selected = index },
                                enabled = index in minIndex..maxIndex,
                                modifier = Modifier.weight(1f),
                                colors = if (index == selected)
                                    ButtonDefaults.textButtonColors(containerColor = highlightColor, contentColor = Color.White)
                                else ButtonDefaults.textButtonColors()
                            ) {
                                Text(monthNames[month])
                            }
                        }
                    }
                }
            }
        },
        confirmButton = {
            TextButton(onClick = {
                val calendar = Calendar.getInstance()
                calendar.clear()
                calendar.set(selected / 12, selected % 12, 1)
                listener.onDateSelected(calendar.time)
            }) {
                Text(stringResource(android.R.string.ok))
            }
        },
        dismissButton = {
            TextButton(onClick = { listener.onCanceled() }) {
                Text(stringResource(android.R.string.cancel))
            }
        }
    )
}
