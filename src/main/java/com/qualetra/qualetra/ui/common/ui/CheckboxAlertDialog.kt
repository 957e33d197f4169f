/*
 * Shows a modal multi-select list of strings when showDialog is true and keeps the ticked strings
 * in a list held across recompositions. Tapping a row or its checkbox toggles that string in the
 * list. Select and an outside tap or back press both hand the fixed selected argument and the
 * ticked list to onItemSelected before onDismissRequest, while Close only calls onDismissRequest.
 */
package com.qualetra.qualetra.ui.common.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.qualetra.qualetra.theme.Colors

@Composable
fun CheckboxAlertDialog(
    showDialog: Boolean,
    onDismissRequest: () -> Unit,
    title: String,
    items: List<String>,
    selected: String,
    onItemSelected: (String, List<String>) -> Unit,
) {
    // Remembered, not keyed and never cleared here, so ticks stay while the composable remains in
    // composition, and reopening the dialog shows them again. Order follows tick order: items [A,
    // B, C] with C then A ticked gives [C, A].
    val selectedItems = remember { mutableStateListOf<String>() }

    if (showDialog) {
        // Dismissal from outside the buttons reports the ticks just as Select does, passing this
        // state list itself rather than a copy.
        AlertDialog(
            onDismissRequest = {
                onItemSelected(selected, selectedItems)
                onDismissRequest()
            },
            confirmButton = {
                Button(
                    onClick = {
                        onItemSelected(selected, selectedItems)
                        onDismissRequest()
                    },
                    colors = ButtonDefaults.buttonColors(containerColor = Colors.RED_HEADER)
                ) {
                    Text("Select")
                }
            },
            dismissButton = {
                Button(
                    onClick = { onDismissRequest() },
                    colors = ButtonDefaults.buttonColors(containerColor = Colors.RED_HEADER)
                    ) {
                    // This handler skips onItemSelected, so the caller learns nothing about the
                    // ticks, yet they stay in the remembered list.
                    Text("Close")
                }
            },
            title = {
                Text(title, textAlign = TextAlign.Center)
            },
            text = {
                Column(
                    modifier = Modifier
                        .padding(4.dp)
                        .verticalScroll(rememberScrollState())
                ) {
                    // Rows are matched by string value, so two equal strings in items share one
                    // tick state and toggle together.
                    items.forEach { item ->
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable {
                                    // The contains check keeps each string at most once in the
                                    // list, whichever way the row is tapped.
                                    if (selectedItems.contains(item)) {
                                        selectedItems.remove(item)
                                    } else {
                                        selectedItems.add(item)
                                    }
                                }
                                .padding(vertical = 5.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The checked value is read from the list, so this box is only offered
                            // true when its string is absent and false when present, and its add
                            // or remove cannot duplicate an entry.
                            Checkbox(
                                checked = selectedItems.contains(item),
                                onCheckedChange = { isChecked ->
                                    if (isChecked) {
                                        selectedItems.add(item)
                                    } else {
                                        selectedItems.remove(item)
                                    }
                                }
                            )
                            Text(
                                text = item,
                                modifier = Modifier.padding(start = 5.dp),
                                textAlign = TextAlign.Start
                            )
                        }
                    }
                }
            },
            containerColor = Color.White
        )
    }
}
