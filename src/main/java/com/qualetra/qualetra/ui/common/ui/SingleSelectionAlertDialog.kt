/*
 * Shows a titled, scrollable list of strings in a white alert dialog and reports the tapped string
 * to the caller. The caller's showDialog flag alone controls whether it is visible. Neither a tap
 * nor a dismiss request hides it, so the caller must clear the flag in its callbacks.
 */
package com.qualetra.qualetra.ui.common.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun SingleSelectionAlertDialog(
    showDialog: Boolean,
    onDismissRequest: () -> Unit,
    title: String,
    items: List<String>,
    selected: String,
    onItemSelected: (String) -> Unit
) {
    // When showDialog is false nothing is composed, so the dialog disappears on the first
    // recomposition after the caller clears the flag.
    if (showDialog) {
        // The empty confirmButton leaves the dialog with no buttons, so closing it relies on
        // onDismissRequest, such as a tap outside or the back press.
        AlertDialog(
            onDismissRequest = onDismissRequest,
            confirmButton = { },
            title = {
                Text(
                    text = title,
                    textAlign = TextAlign.Center
                )
            },
            text = {
                Column(
                    modifier = Modifier.padding(4.dp).verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Items appear in list order, and two equal strings report the same value, so
                    // the caller cannot tell them apart.
                    items.forEach { item ->
                        Text(
                            text = item,
                            modifier = Modifier
                                .align(Alignment.CenterHorizontally)
                                .fillMaxWidth()
                                .clickable(onClick = { onItemSelected(item) })
                                .padding(vertical = 10.dp),
                            fontSize = 15.sp,
                            textAlign = TextAlign.Center
                        )
                    }
                }
            },
            containerColor = Color.White
        )
    }
}
