/*
 * Draws one full-width list row. On the left a heading sits above a grey description; on the right
 * is an optional gray 20 dp icon, with an optional thin divider underneath. Taps are reported only
 * through the optional callback, so with no callback the row still takes clicks but nothing
 * follows. The caller's modifier goes on the inner clickable row, not the outer column, which
 * keeps the divider outside the padded, tappable area.
 */
package com.qualetra.qualetra.ui.common.ui

import androidx.compose.foundation.clickable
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
import com.qualetra.qualetra.theme.Colors
import com.qualetra.qualetra.theme.STypography

@Composable
fun ListDoubleItemReverseComposable(
    listItem: ListDoubleRevItem,
    modifier: Modifier = Modifier,
    navigationData: MutableLiveData<Int>? = null,
    checkedStates: (() -> Unit)? = null
) {
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        // Padding comes before clickable in the chain, so the click region and its ripple cover
        // only the area inside the 5 dp and 10 dp margins.
        Row(
            modifier = modifier
                .fillMaxWidth()
                .padding(horizontal = 5.dp, vertical = 10.dp)
                .clickable { checkedStates?.invoke() },
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column {
                Text(
                    text = listItem.heading,
                    modifier = Modifier.padding(start = 13.dp, bottom = 1.dp),
                    style = STypography.labelLarge
                )
                Text(
                    text = listItem.description,
                    modifier = Modifier.padding(start = 13.dp, top = 1.dp),
                    color = Colors.GREYTEXT,
                    style = STypography.labelMedium
                )
            }

            // The weighted spacer takes all leftover width, which pushes the icon to the far end
            // however short the heading and description are.
            Spacer(modifier = Modifier.weight(1f))
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // When the icon is hidden this inner row stays empty, and the text column keeps
                // its place at the start.
                if (listItem.iconVisible)
                    Icon(
                        painter = painterResource(id = listItem.icon),
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = Color.Gray
                    )
            }
        }

        // The divider sits in the outer column, so it spans the full width without the row's
        // horizontal padding.
        if (listItem.isdividervisible) {
            HorizontalDivider(
                modifier = Modifier.padding(start = 0.dp),
                thickness = 0.5.dp,
                color = Color.Gray
            )
        }
    }
}


/**
 * Builds three rows with one, two and three arguments after the number, so every other field comes
 * from the item type's default values.
 */
@Preview(showBackground = true)
@Composable
fun MoreDoubleRevPreview() {
    Column {
        ListDoubleItemReverseComposable(listItem = ListDoubleRevItem(1, "Rescue Meds"))
        ListDoubleItemReverseComposable(listItem = ListDoubleRevItem(2,
            "Sample Meds",
            "Other 0.00 mL"))
        ListDoubleItemReverseComposable(listItem = ListDoubleRevItem(3,
            "Seizure Tracker",
            "Other 0.00 mL",
            R.drawable.vns_icon_xhdpi))
    }
}
