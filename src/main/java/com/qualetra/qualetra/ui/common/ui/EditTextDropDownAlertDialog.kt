/*
 * Shows a modal dialog that pairs a text field with a severity picker and hands both values to the
 * caller when Save is pressed. The typed text and the chosen label live in remembered state inside
 * this composable. Tapping the picker row sets a flag that opens CustomAlertDialog, and its
 * selection callback writes the label and clears that flag. Whether the outer dialog is shown
 * depends only on showDialog, so Save and Cancel just run callbacks and the caller must pass false
 * to close it.
 */
package com.qualetra.qualetra.ui.common.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import com.qualetra.qualetra.R
import com.qualetra.qualetra.theme.Colors
import com.qualetra.qualetra.theme.STypography
import com.qualetra.qualetra.ui.screens.events.CustomAlertDialog

@Composable
fun EditTextDropDownAlertDialog(
    edittextdialog: EditTextModel,
    showDialog: Boolean,
    onDismissRequest: () -> Unit,
    onSaveClicked: (String, String) -> Unit,
    onCancelClicked: () -> Unit
)
{
    // remember has no key, so initialText is read only on first composition; a later model with
    // different initialText leaves the field unchanged. The field asks for a number keyboard, but
    // onValueChange stores whatever text arrives, so the value passed to onSaveClicked can still
    // contain non-digits.
    var enteredText by remember { mutableStateOf(edittextdialog.initialText) }
    // Opens the nested picker; it is set true by the row's click and set false by the picker's
    // dismiss or selection callbacks.
    var showDropdown by remember { mutableStateOf(false) }
    // Starts empty, so if the user never picks an item, onSaveClicked receives "" as the second
    // argument and the value line under the label stays blank.
    var selectedSeverity by remember{mutableStateOf("")}

    // The state above is declared outside this check, so hiding and reshowing the dialog keeps the
    // earlier text and selection instead of resetting them.
    if (showDialog) {
        AlertDialog(
            onDismissRequest = onDismissRequest,
            confirmButton = {
                TextButton(onClick = {
                    onSaveClicked(enteredText,selectedSeverity)
                }) {
                    // Save reports the current text and severity, for example ("12", label) after
                    // typing 12 and picking an item, but does not hide the dialog itself.
                    Text(stringResource(id = R.string.save))
                }
            },
            shape=RectangleShape,
            containerColor = Color.White,
            modifier = Modifier.padding(4.dp),
            dismissButton = {
                TextButton(onClick = onCancelClicked) {
                    // Cancel only calls onCancelClicked; entered text and the selected severity
                    // are not cleared here.
                    Text(stringResource(id = R.string.cancel))
                }
            },
            icon = null,
            title={
                Text(
                    text = edittextdialog.title,
                    color = Color.Black,
                )
            },
            text = {
                Column(
                    modifier = Modifier
                        .padding(4.dp)
                        .background(Color.White),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // EditText
                    TextField(
                        value = enteredText,
                        onValueChange = { enteredText = it },
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(Color.White),
                        label = {
                            Text(text = edittextdialog.title)
                        },
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)

                    )

                    // Dropdown
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(50.dp)
                            .clickable {
                                // The picker is placed inside this row and reads showDropdown, so
                                // setting it here makes CustomAlertDialog draw the item list on
                                // the next recomposition.
                                showDropdown = true // Show the dropdown list
                            }
                        .background(
                            Colors.GREYLIGHT,
                            shape = RoundedCornerShape(
                                topStart = 8.dp, topEnd = 8.dp,
                                bottomStart = 0.dp, bottomEnd = 0.dp
                            )
                        ),
                        verticalAlignment = Alignment.CenterVertically
                    )
                    {
                        // Dropdown list
                        CustomAlertDialog(showDropdown,
                            { showDropdown = false},
                            stringResource(id = R.string.select_type),
                            edittextdialog.dropdown_items,
                            selectedSeverity,
                            onItemSelected = { label ->
                                selectedSeverity= label
                                showDropdown= false
                            })
                        // Stacks the fixed label over the current selection, both indented by the
                        // same start padding so they line up.
                        Column {
                            Text(
                                text = "Severity",
                                modifier = Modifier.padding(start=13.dp),
                                style = STypography.labelMedium
                            )
                            // Reflects selectedSeverity directly, so it updates as soon as
                            // onItemSelected writes a new label.
                            Text(
                                text =selectedSeverity,
                                modifier = Modifier.padding(start=13.dp),
                                color = Color.Gray,
                                style = STypography.labelLarge
                                )
                        }
                        // Takes all remaining width in the row, which pushes the arrow icon to the
                        // right edge.
                        Spacer(modifier = Modifier.weight(1f))
                        Row(
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The icon has a null contentDescription, so accessibility services
                            // skip it; taps on it fall through to the row's clickable, which opens
                            // the picker.
                            Icon(
                                painter = painterResource(id = R.drawable.baseline_arrow_drop_down_24), // Arrow drop drawable
                                contentDescription = null,
                                modifier = Modifier.size(20.dp),
                                tint = Color.Gray
                            )
                        }
                    }
                }

            }
        )
    }
}
