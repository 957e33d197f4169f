/*
 * Draws one tappable list row with a gray heading above a larger description on the left, an
 * optional gray icon pushed to the right edge, and an optional thin gray divider. The caller
 * supplies the content through a ListDoubleItem and an optional click callback. A preview stacks
 * three sample rows inside a Column.
 */
package com.qualetra.qualetra.ui.common.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.MutableLiveData

import com.qualetra.qualetra.R
import com.qualetra.qualetra.theme.STypography

@Composable
fun ListDoubleItemComposable(
    listItem: ListDoubleItem,
    modifier: Modifier = Modifier,
    navigationData: MutableLiveData<Int>? = null,
    click: (() -> Unit)? = null
) {
        Row(
            modifier = modifier
                .fillMaxWidth()
                .padding(horizontal = 5.dp, vertical = 10.dp)
                .clickable {
                // The clickable modifier is always attached, so the row always takes taps. With a
                // null click, the safe call makes a tap do nothing.
                click?.invoke()
                           },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {

            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Both texts use the same 13.dp start padding, so heading and description line up
                // on the left.
                Text(
                    text = listItem.heading,
                    modifier = Modifier.padding(start = 13.dp),
                    color = Color.Gray,
                    style = STypography.labelMedium
                )
                Text(
                    text = listItem.description,
                    modifier = Modifier.padding(start = 13.dp),
                    style = STypography.labelLarge
                )
            }
            // The weighted spacer takes all leftover width in the row, which pushes the icon row
            // to the end. Without it the icon would sit right after the texts.
            Spacer(Modifier.weight(1f))
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Conditionally show the image or nothing
                if (listItem.iconVisible ) {
                    // When iconVisible is true, listItem.icon must be a valid drawable id for
                    // painterResource. The null contentDescription leaves the icon unlabeled for
                    // accessibility services.
                    Icon(
                        painter = painterResource(id = listItem.icon),
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = Color.Gray
                    )
                }
            }
        }
    // The divider is emitted as a sibling after the Row, not inside it. It therefore lands below
    // the row only when the caller's parent stacks children vertically, as the preview's Column
    // does.
    if (listItem.isdividervisible) {
        HorizontalDivider(
            modifier = Modifier.padding(start = 0.dp),
            thickness = 0.5.dp, color = Color.Gray
        )
    }
}
@Preview(showBackground = true)
@Composable
fun MoreDoublePreview() {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The three rows pass one, two and three display arguments, so the preview shows rows with
        // and without a description and an icon.
        ListDoubleItemComposable(
            ListDoubleItem(1, "Rescue Meds")
        )
        ListDoubleItemComposable(
            ListDoubleItem(2, "Alex Sample Meds", "Other 0.00 mL")
        )
        ListDoubleItemComposable(
            ListDoubleItem(3, "Seizure Tracker", "Other 0.00 mL", R.drawable.vns_icon_xhdpi)
        )
    }

}
