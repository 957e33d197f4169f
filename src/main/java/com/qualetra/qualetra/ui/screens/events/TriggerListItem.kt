/*
 * Renders one row of a lazy list of trigger names, picked from items by index. The sick and other
 * triggers get a row with an edit-text sub dialog, a prefs key and the saved detail text on the
 * right; every other trigger gets a plain heading-only row. A thin gray divider follows unless the
 * row matches the last entry of triggerList.
 */
package com.qualetra.qualetra.ui.screens.events

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.qualetra.qualetra.R
import com.qualetra.qualetra.di.module.util.Prefs
import com.qualetra.qualetra.ui.common.ui.EventListItem
import com.qualetra.qualetra.ui.common.ui.ListItemRightIconComposable
import com.qualetra.qualetra.ui.common.ui.SubDialogType

import java.util.Locale

@Composable
fun LazyItemScope.TriggerListItem(index: Int, items: List<String>, triggerList: MutableList<String>) {
    // The index must be in range for items; items and triggerList are separate lists.
    val item = items[index]

    // "Sick" and "Other" triggers get an editable detail text stored in prefs.
    if (item.lowercase() == stringResource(id = R.string.sick).lowercase(Locale.getDefault())) {
        // The right text is the stored sick detail, or an empty string when nothing is saved under
        // that key.
        ListItemRightIconComposable(
            EventListItem(
                heading = item,
                rightText = Prefs.getString(EventConstant.EventPrefs.TRIGGER_SICK.value) ?: ""
            ),
            subDialogType = SubDialogType.EDIT_TEXT,
            subDialogTitle = stringResource(id = R.string.trigger_sick),
            eventPrefs = EventConstant.EventPrefs.TRIGGER_SICK
        )
    } else if (item.lowercase() == stringResource(id = R.string.other).lowercase(Locale.getDefault())) {
        ListItemRightIconComposable(
            EventListItem(heading = item,
                rightText = Prefs.getString(EventConstant.EventPrefs.TRIGGER_OTHER.value) ?: ""),
            subDialogType = SubDialogType.EDIT_TEXT,
            subDialogTitle = stringResource(id = R.string.trigger_other),
            eventPrefs = EventConstant.EventPrefs.TRIGGER_OTHER
        )
    } else {
        // Any trigger other than sick or other shows only its heading.
        ListItemRightIconComposable(EventListItem(heading = item))
    }

    // The divider check compares names by value against triggerList, not items, and last() throws
    // on an empty triggerList.
    if (item != triggerList.last()) {
        HorizontalDivider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 0.dp, end = 0.dp),
            thickness = 0.5.dp,
            color = Color.Gray
        )
    }
}
