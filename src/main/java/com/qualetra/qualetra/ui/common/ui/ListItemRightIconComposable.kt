/*
 * Renders one settings-style row with an optional left image, a heading, an optional grey value
 * line and an optional right icon, followed by a thin divider. Tapping the row raises a local open
 * flag, and while it is set one of three pickers chosen by subDialogType is shown: a text editor,
 * a scrolling option dialog or a radio list. Each picker's confirm path writes the chosen text
 * into listItem.rightText, stores it in Prefs under eventPrefs.value, clears the flag and then
 * calls onSelection. The preview stacks four rows to show the icon and value combinations.
 */
package com.qualetra.qualetra.ui.common.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.MutableLiveData
import com.qualetra.qualetra.R
import com.qualetra.qualetra.di.module.util.Prefs
import com.qualetra.qualetra.theme.Colors
import com.qualetra.qualetra.theme.STypography
import com.qualetra.qualetra.ui.screens.events.CustomAlertDialog
import com.qualetra.qualetra.ui.screens.events.EventConstant

@Composable
fun ListItemRightIconComposable(
    listItem: EventListItem,
    navigationData: MutableLiveData<Int>? = null,
    modifier: Modifier = Modifier,
    subDialogType: SubDialogType = SubDialogType.NONE,
    subDialogTitle: String = "",
    eventPrefs: EventConstant.EventPrefs = EventConstant.EventPrefs.NONE,
    dialogitems: List<String>? = null,
    action: (() -> Unit)? = null,
    onSelection: (String) -> Unit = {}
) {
    // The open flag is held with remember, so it lives only while this row stays in the
    // composition and is not kept across configuration changes.
    var state = remember { mutableStateOf(false) }
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable {
                // A tap opens the row's sub-dialog (NONE shows none). With navigationData, this
                // row's index is also posted for the observer to act on.
                navigationData?.value = listItem.index
                // Writing the flag recomposes this function, and the block after the divider then
                // renders the matching dialog.
                state.value = true
            }
            .padding(horizontal = 8.dp, vertical = 13.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Left Icon
        if (listItem.icon != 0) {
            // A resource id of 0 means no left image, and the 12dp spacer is added only together
            // with the image so the text starts at the row's padding when it is absent.
            Image(
                painter = painterResource(id = listItem.icon),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
            )
            Spacer(modifier = Modifier.width(12.dp))
        }


        // weight(1f) gives the text column all width left after the icons, which pushes the right
        // icon to the row's end.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = listItem.heading,
                color = Color.Black,
                style = STypography.bodyLarge,

                )
            listItem.rightText?.let {
                // Null and blank values both hide the second line, so a blank string saved from
                // the editor leaves only the heading visible.
                if (it.isNotBlank()) {
                    Text(
                        text = it,
                        color = Colors.GREYRIGHTTEXT,
                        style = STypography.bodyMedium,

                        )
                }
            }
        }


        // Right Icon
        if (listItem.rightIcon != 0) {
            // The icon's own click handler is enabled only when action is given, and when enabled
            // it consumes the tap, so the row's handler does not run for taps on the icon.
            Icon(
                painter = painterResource(id = listItem.rightIcon),
                contentDescription = null,
                modifier = Modifier.size(20.dp).clickable(enabled = action != null) { action?.invoke() }
            )
        }
    }

    // The divider is emitted after the Row rather than inside it, so it sits below the row only
    // when the parent lays children out vertically.
    HorizontalDivider(
        thickness = 0.5.dp,
        color = Color.LightGray
    )

    if (state.value) {
        when (subDialogType) {
            SubDialogType.EDIT_TEXT -> {
                // The editor starts from the item's current rightText, which may be null.
                val edittextdialog = Edittextdialog(
                    subDialogTitle, listItem.rightText, ""
                )
                // state.value is always true when passed here, since this block runs only while
                // the flag is set. Cancel and dismiss only clear the flag, and only confirm
                // persists. Input is capped at 50 characters.
                EditTextAlertDialog(
                    edittextdialog,
                    state.value,
                    {
                        state.value = false
                    },
                    { text ->
                        listItem.rightText = text
                        // rightText is a plain property, not state, so the new value appears on
                        // the recomposition scheduled by clearing the flag. Saving to Prefs before
                        // onSelection lets the callback read the stored value.
                        Prefs.putString(eventPrefs.value, text)
                        state.value = false
                        onSelection(text)
                    },
                    {
                        state.value = false
                    },
                    KeyboardType.Text,
                    maxLength = 50
                )


            }

            SubDialogType.SCROLL_OPTION -> {
                // dialogitems is force-unwrapped, so this type and LIST_OPTION need a non-null
                // list or composition throws.
                CustomAlertDialog(
                    state.value,
                    {
                        state.value = false
                    },
                    subDialogTitle,
                    dialogitems!!,
                    "",
                    {
                        listItem.rightText = it
                        Prefs.putString(eventPrefs.value, it)
                        state.value = false
                        onSelection(it)
                    }
                )
            }

            SubDialogType.LIST_OPTION -> {
                // The radio list preselects the item's current rightText.
                RadioButtonDialog(
                    options = dialogitems!!,
                    selectedOption = listItem.rightText,
                    onOptionSelected = {
                        listItem.rightText = it
                        Prefs.putString(eventPrefs.value, it)
                        state.value = false
                        onSelection(it)
                    },
                    onDismiss = {
                        state.value = false
                    },
                    title = subDialogTitle
                )

            }


            else -> {

            }
        }


    }
}

@Preview(showSystemUi = true)
@Composable
private fun MorePreview1() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The preview rows pass no dialog type, so tapping them shows no dialog.
        ListItemRightIconComposable(
            listItem = EventListItem(
                index = 1,
                heading = "Rescue Meds",
                icon = R.drawable.graph_icon_selected
            )
        )
        ListItemRightIconComposable(
            listItem = EventListItem(
                index = 2,
                heading = "Alex Morgan Meds",
                icon = R.drawable.graph_icon_selected
            )
        )
        ListItemRightIconComposable(
            listItem = EventListItem(
                index = 3,
                heading = "Seizure Tracker"
            )
        )
        ListItemRightIconComposable(
            listItem = EventListItem(
                index = 3,
                heading = "Seizure Tracker",
                rightText = "12 Month",
                rightIcon = R.drawable.event
            )
        )
    }
}
