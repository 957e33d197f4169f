/*
 * Shows a Material 3 alert dialog that lists the given strings as a scrollable column of tappable
 * rows. The caller controls whether it is visible through showDialog. Tapping a row only passes
 * that item to onItemSelected and does not close the dialog, so the caller must reset showDialog.
 */
package com.qualetra.qualetra.ui.screens.events

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun CustomAlertDialog(
    showDialog: Boolean,
    onDismissRequest: () -> Unit,
    title: String,
    items: List<String>,
    selected: String,
    onItemSelected: (String) -> Unit
) {
    // When showDialog is false nothing is composed, so the scroll state remembered below is
    // dropped and the list reopens scrolled to the top.
    if (showDialog) {
        // The confirmButton slot is empty, so the dialog has no buttons and closes only through
        // onDismissRequest, such as a back press or a tap outside.
        AlertDialog(
            onDismissRequest = onDismissRequest,
            confirmButton = {},
            modifier = Modifier.padding(7.dp),
            title = { Text(title) },
            text = {
                Column(
                    modifier = Modifier
                        .padding(6.dp)
                        .verticalScroll(rememberScrollState())
                ) {
                    // Duplicate strings produce separate rows that report the same value. An empty
                    // list shows just the title.
                    items.forEach { item ->
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable { onItemSelected(item) }
                        ) {
                            // The clickable Box fills the width, so the whole row is the touch
                            // target, not just the text.
                            Row(
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.Top
                            ) {
                                Text(
                                    item,
                                    modifier = Modifier.padding(horizontal = 6.dp, vertical = 4.dp),
                                    fontSize = 15.sp
                                )
                            }
                        }
                    }
                }
            },
            containerColor = Color.White
        )
    }
}
