/*
 * Shows a modal dialog with one text field whose value lives in local Compose state, seeded from
 * the given Edittextdialog's initial text. The caller controls visibility through showDialog and
 * handles the result through the callbacks: Save passes back the current text, while Cancel and
 * dismissal only signal and leave the state as it is.
 */
package com.qualetra.qualetra.ui.common.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import com.qualetra.qualetra.theme.Colors

/**
 * A null maxLength means no length limit, and keyboardType defaults to a numeric keyboard.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EditTextAlertDialog(
    edittextdialog: Edittextdialog,
    showDialog: Boolean,
    onDismissRequest: () -> Unit,
    onSaveClicked: (String) -> Unit,
    onCancelClicked: () -> Unit,
    keyboardType: KeyboardType = KeyboardType.Number,
    maxLength: Int? = null
) {
    // remember has no key and sits outside the showDialog check, so the typed text survives hiding
    // and reshowing the dialog. A later change to initialText is not picked up while this
    // composable stays in composition.
    var text by remember { mutableStateOf(edittextdialog.initialText) }

    // When this is false nothing is drawn, but the remembered text above is kept.
    if (showDialog) {
        // Neither button hides the dialog itself, so the caller has to set showDialog to false in
        // its callbacks. onDismissRequest fires on back press or an outside tap.
        AlertDialog(
            onDismissRequest = onDismissRequest,
            confirmButton = {
                TextButton(onClick = { onSaveClicked(text) }) {
                    Text("Save")
                }
            },
            modifier = Modifier.padding(7.dp),
            dismissButton = {
                TextButton(onClick = onCancelClicked) {
                    // Cancel does not restore initialText, so the edited value appears again the
                    // next time the dialog is shown.
                    Text("Cancel")
                }
            },
            title = {
                var text by remember { mutableStateOf(edittextdialog.initialText) }
                Text(edittextdialog.title)
            },
            text = {
                Column(
                    modifier = Modifier
                        .padding(8.dp)
                        .background(Color.White),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // keyboardType only chooses the on-screen keyboard layout and nothing here
                    // filters characters, so a Number dialog can still receive pasted letters.
                    TextField(
                        value = text,
                        onValueChange = { newText ->
                            // Input beyond maxLength is ignored
                            if (maxLength == null || newText.length <= maxLength) {
                                // An edit that would pass the limit is dropped whole, not cut
                                // short. With maxLength 3 and text "12", pasting "345" would give
                                // "12345", which has length 5, so text stays "12".
                                text = newText
                            }
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(Color.White),
                        label = { Text(edittextdialog.label, color = Color.Gray) },
                        keyboardOptions = KeyboardOptions.Default.copy(keyboardType = keyboardType),
                        colors = TextFieldDefaults.colors(
                            focusedContainerColor = Color.White,
                            unfocusedContainerColor = Color.White,
                            cursorColor = Color.Black,
                            focusedIndicatorColor = Color.Gray,
                            unfocusedIndicatorColor = Color.LightGray,
                            focusedLabelColor = Color.Gray,
                            unfocusedLabelColor = Color.LightGray
                        )
                    )
                }
            },
            shape = RectangleShape,
            containerColor = Colors.ALERTDIALOGBG
        )
    }
}
