/*
 * Renders a full-width white text field that keeps its own copy of the text and reports every edit
 * to the caller. Edits go from TextField into the remembered handler, which updates local state
 * before passing the value on.
 */
package com.qualetra.qualetra.ui.screens.events

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

@Composable
fun EditableTextField(
    modifier: Modifier = Modifier,
    initialValue: String = "",
    onValueChange: (String) -> Unit,
    label: String,
    placeholder: String
) {
    // Seeded once from initialValue; remember has no key, so a later initialValue from the caller
    // does not replace the text being edited.
    var text by remember { mutableStateOf(initialValue) }

    // Keyed on onValueChange, so the lambda is rebuilt only when the caller passes a different
    // callback, keeping the latest one in use.
    val handleTextChange = remember(onValueChange) {
        { newValue: String ->
            text = newValue
            // The field already shows the typed value from local state, even if the caller ignores
            // this notification.
            onValueChange(newValue)
        }
    }

    TextField(
        value = text,
        onValueChange = handleTextChange,
        modifier = modifier
            .fillMaxWidth()
            .background(Color.White, RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp))
            .padding(horizontal = 12.dp, vertical = 8.dp),
        textStyle = TextStyle(color = Color.Black),
        label = { Text(text = label, color = Color.Black) },
        placeholder = { Text(text = placeholder) },
        shape = RoundedCornerShape(8.dp),
        // White indicators hide the underline against the white background
        colors = TextFieldDefaults.colors(
            focusedContainerColor = Color.White,
            unfocusedContainerColor = Color.White,
            cursorColor = Color.Black,
            focusedIndicatorColor = Color.White,
            unfocusedIndicatorColor = Color.White,
        )
    )
}
