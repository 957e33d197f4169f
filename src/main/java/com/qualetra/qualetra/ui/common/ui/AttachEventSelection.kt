package com.qualetra.qualetra.ui.common.ui

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.qualetra.qualetra.R

/**
 * Lays out one row per ringtone, then an add row. A null selectedOption, or one not in the list,
 * leaves every radio button unselected.
 */
fun LazyListScope.ringtoneItems(
    ringtoneList: MutableState<List<String>>,
    onOptionSelected: (String) -> Unit,
    onDismiss: () -> Unit,
    getContent: ManagedActivityResultLauncher<String, Uri?>,
    selectedOption: String?
){
    // Indices 0 to size-1 are ringtones and index size is the add row. With three ringtones that
    // gives four items. An empty list still shows the add row.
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
                // The add row's icon and text use the same string, so screen readers announce the
                // icon with the label shown.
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
            val selectClick = remember(onOptionSelected, index, onDismiss) {
                ringtoneSelectClick(onOptionSelected, index, onDismiss, ringtoneList)
            }
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
                modifier = modifier.clickable(onClick = selectClick)
            ){
                // Matching is by exact string equality.
                val selected = ringtoneList.value[index] == selectedOption
                // The lambda reads the list when it is clicked, not when it is remembered. So the
                // name passed on is whatever is at this index at that moment. The option is
                // reported before the dismiss call.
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
