/*
 * A full-width settings row with a text label on the left and a Material 3 switch on the right.
 * The on/off state belongs to the caller: the row shows whatever `checked` it is given and only
 * reports taps through `onCheckedChange`.
 */
package com.qualetra.qualetra.ui.common.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.Wallpapers
import androidx.compose.ui.unit.dp
import com.qualetra.qualetra.theme.Colors
import com.qualetra.qualetra.theme.STypography

@Composable
fun ListItemRadioView(title: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit, modifier: Modifier = Modifier) {
    // The caller's modifier is applied first, then full width and horizontal padding of 18dp at
    // the start and 20dp at the end. SpaceBetween pushes the label and the switch to opposite
    // edges, and CenterVertically lines them up.
    Row(
        modifier = modifier.fillMaxWidth()
            .padding(
                start = 18.dp,
                top = 0.dp,
                end = 20.dp,
                bottom = 0.dp
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,

        ) {
        Text(
            text = title, style = STypography.labelLarge
        )
        // The switch keeps no state of its own. A tap only calls `onCheckedChange` with the new
        // value, so the caller must store that value and pass it back as `checked`, or the switch
        // will not change. The thumb is red when checked and white when unchecked, and the track
        // is light red in both states.
        Switch(
            checked = checked,
            onCheckedChange = onCheckedChange,
            colors = SwitchDefaults.colors(
                checkedThumbColor = Colors.RED_HEADER,
                checkedTrackColor = Colors.LIGHT_RED,
                uncheckedThumbColor = Color.White,
                uncheckedTrackColor = Colors.LIGHT_RED,
            ),
            thumbContent = if (!checked) null else {
                { }
            },
            modifier = Modifier
                .background(Color.Transparent)
                .requiredWidth(10.dp)
                .padding(end = 10.dp),
        )
    }
}

@Preview(wallpaper = Wallpapers.NONE)
@Composable
fun Preview(){
}
