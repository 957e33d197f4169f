/*
 * Builds Compose radio-button dialogs. One lists event date-times and passes the chosen one back
 * after converting it. The other lists ringtone names, followed by a row that opens the system
 * audio picker. In the ringtone dialog, one remembered MutableState list is shared. The picker
 * callback appends to it, and the lazy rows read it when they are drawn and again when they are
 * clicked. Clicking a ringtone row or its radio button calls onOptionSelected and then onDismiss,
 * in that order.
 */
package com.qualetra.qualetra.ui.common.ui

import android.content.ContentResolver
import android.net.Uri
import android.provider.OpenableColumns
import android.util.Log
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.qualetra.qualetra.R
import com.qualetra.qualetra.repo.api.retrofit.events.model.Events
import com.qualetra.qualetra.util.Utility

/**
 * Emits size + 1 lazy items. With three ringtones, indices 0–2 are ringtone rows and index 3 is
 * the add row. With an empty list, only the add row appears.
 */
fun LazyListScope.ringtoneItems(
    ringtoneList: MutableState<List<String>>,
    onOptionSelected: (String) -> Unit,
    onDismiss: () -> Unit,
    getContent: ManagedActivityResultLauncher<String, Uri?>,
    selectedOption: String?
){
    // The item count is read from ringtoneList.value, so appending to the list recomposes the
    // column with one more item.
    items(ringtoneList.value.size + 1) { index ->
        // One extra trailing item: the row that lets the user add a ringtone
        if (index == ringtoneList.value.size) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp)
                    .clickable(onClick = addRingtoneClick(getContent))
            ) {
                Icon(
                    imageVector = Icons.Default.Add,
                    contentDescription = stringResource(id = R.string.add_ringtone),
                    tint = Color.Blue
                )
                Spacer(Modifier.size(15.dp))
                Text(text = stringResource(id = R.string.add_ringtone), color = Color.Blue)
            }
        } else {
            val modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp)
            // The remember keys do not include ringtoneList. This still works because the lambda
            // reads ringtoneList.value[index] at click time, not when it is created.
            val selectClick = remember(onOptionSelected, index, onDismiss) {
                ringtoneSelectClick(onOptionSelected, index, onDismiss, ringtoneList)
            }
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
                modifier = modifier.clickable(onClick = selectClick)
            ){
                // A null selectedOption matches no row, so every radio button is drawn unselected.
                val selected = ringtoneList.value[index] == selectedOption
                // Does the same as selectClick, so clicking the radio button and clicking the row
                // act alike.
                val radioClick = remember(onOptionSelected, index, onDismiss) {{
                        onOptionSelected(ringtoneList.value[index])
                        onDismiss()
                    }
                }
                RadioButton(
                    selected = selected,
                    onClick = radioClick,
                    colors = RadioButtonDefaults.colors(selectedColor = Color.Red)
                )
                Spacer(Modifier.size(15.dp))
                Text(ringtoneList.value[index])
            }
        }
    }
}

/**
 * Click of the add row: opens the system picker for an audio file; the picked file comes back to
 * the launcher's callback.
 */
fun addRingtoneClick(getContent: ManagedActivityResultLauncher<String, Uri?>): () -> Unit = {
    getContent.launch("audio/*")
}

/**
 * Click of a ringtone row: reports the name at index, then dismisses, like the row's radio button.
 */
fun ringtoneSelectClick(
    onOptionSelected: (String) -> Unit,
    index: Int,
    onDismiss: () -> Unit,
    ringtoneList: MutableState<List<String>>
): () -> Unit = {
    onOptionSelected(ringtoneList.value[index])
    onDismiss()
}

/**
 * The ringtone dialog's content: the title above the ringtone rows and the add row.
 */
@Composable
fun RadioButtonRingtoneContent(
    title: String,
    options: MutableState<List<String>>,
    onOptionSelected: (String) -> Unit,
    onDismiss: () -> Unit,
    getContent: ManagedActivityResultLauncher<String, Uri?>,
    selectedOption: String?
) {
    Column(modifier = Modifier.padding(16.dp)) {
        Text(text = title, style = MaterialTheme.typography.titleMedium)
        LazyColumn {
            ringtoneItems(options, onOptionSelected, onDismiss, getContent, selectedOption)
        }
    }
}

/**
 * Displays the events' date-times as options, and only when showDialog is true. The options are
 * rebuilt from seizurelist on every recomposition. selectedDate survives recompositions so that
 * the chosen row stays marked.
 */
@Composable
fun MyApp(
    showDialog: Boolean,
    seizurelist: List<Events>,
    title: String,
    onDismissRequest: () -> Unit, // Use this to handle dialog dismissal
    onItemSelected: (String) -> Unit
) {
    val utility = Utility()
    // Holds the displayed (formatted) string, not the raw date_Time, because the options are
    // compared against it.
    val selectedDate = remember { mutableStateOf<String?>(null) }
    val newList = ArrayList<String>()
    Log.d("oooosize", seizurelist.size.toString())
    // Sorts newest first by date_Time. Entries whose date_Time is null sort last.
    for (item in seizurelist.sortedByDescending { it.date_Time }) {
        val date = item.date_Time ?: ""
        Log.d("oooo", date)
        val formattedDate =
            utility.formatMonthDayYearTime(item.date_Time) ?: ""
        // An event whose formatting yields null or an empty string gets no row.
        if (formattedDate != "") {
            newList.add(formattedDate)
        }
    }
    // The list is built even when the dialog is hidden; only the dialog's display depends on
    // showDialog.
    if (showDialog) {
        RadioButtonDialog(
            options = newList,
            selectedOption = selectedDate.value,
            onOptionSelected = { date ->
                selectedDate.value = date
                utility.formatMonthDayYearTimeReverse1(selectedDate.value.toString())
                    ?.let { it1 ->
                        onItemSelected(
                            it1
                        )
                    }
            },
            onDismiss = onDismissRequest,
            title = title
        )
    }
}

/**
 * Shows a plain list of options, one radio button each. The option equal to selectedOption is
 * marked, and tapping outside calls onDismiss.
 */
@Composable
fun RadioButtonDialog(
    options: List<String>,
    selectedOption: String?,
    onOptionSelected: (String) -> Unit,
    onDismiss: () -> Unit,
    title: String
) {
    Dialog(onDismissRequest = onDismiss) {
        Surface(
            shape = MaterialTheme.shapes.medium
        ) {
            Column(modifier = Modifier.padding(16.dp)) {
                Text(text = title, style = MaterialTheme.typography.titleMedium)
                LazyColumn {
                    itemsIndexed(options) { index, option ->
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // Selecting an option reports it and closes the dialog
                            RadioButton(
                                selected = option == selectedOption,
                                onClick = RadioButtonOptionAction(onOptionSelected, options, index, onDismiss)
                            )
                            Text(text = option)
                        }
                    }
                }
            }
        }
    }
}

/**
 * Shows the ringtone dialog and lets the user add audio files to it. options only seeds the list
 * the first time this is composed. After that, the remembered state is the list the rows display.
 */
@Composable
fun RadioButtonRingtoneDialog(
    options: List<String>,
    selectedOption: String?,
    onOptionSelected: (String) -> Unit,
    onDismiss: () -> Unit,
    onAddRingtone: (String) -> Unit,
    title: String
) {
    // The remembered state must be a MutableState so the launcher callback can change it and the
    // rows will recompose.
    val ringtoneList = remember { mutableStateOf(options) }
    val context = LocalContext.current

    // This remembers a launcher for picking a file from the device
    val getContent = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.GetContent()
    ) { uri: Uri? ->
        // Handle the selected file URI here

        if (uri != null) {
            // Returns an empty string if the provider gives no row or no display-name column.
            var filename = getFileName(context.contentResolver, uri)
            // A name already in the list is not reported and not added again, so picking the same
            // file twice changes nothing.
            if (!ringtoneList.value.contains(filename)) {
                onAddRingtone(filename)
                // += assigns a new list to the state instead of changing the old one, so Compose
                // sees a new value and recomposes. onAddRingtone is called first so that the
                // caller learns of the name before the dialog shows it.
                ringtoneList.value += filename
            }
        }
    }

    // Dismissing from outside the dialog and picking a row both go through the same onDismiss.
    Dialog(onDismissRequest = onDismiss) {
        Surface(
            modifier = Modifier.padding(16.dp),
            shape = MaterialTheme.shapes.medium
        ) {
            // Passes the remembered state itself, not its current value, so the rows pick up names
            // the picker adds later.
            RadioButtonRingtoneContent(
                title = title,
                options = ringtoneList,
                onOptionSelected = onOptionSelected,
                onDismiss = onDismiss,
                getContent = getContent,
                selectedOption = selectedOption
            )
        }
    }
}

/**
 * Looks up the display name the content provider gives for the uri. It falls back to an empty
 * string when the query returns null, the cursor is empty, or the DISPLAY_NAME column is missing.
 */
fun getFileName(contentResolver: ContentResolver, uri: Uri): String {
    var name = ""
    // use closes the cursor once the block finishes, even if the block throws.
    contentResolver.query(uri, null, null, null, null)?.use {
        // Only the first row is read, since a single uri describes one document.
        if (it.moveToFirst()) {
            val nameIndex = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            // getColumnIndex returns -1 when the column is missing, so that check guards
            // getString.
            if (nameIndex != -1) {
                name = it.getString(nameIndex)
            }
        }
    }
    Log.d("uri",uri.path.toString())
    Log.d("name",name.toString())
    return name
}
