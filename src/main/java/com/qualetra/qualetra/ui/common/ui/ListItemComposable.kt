/*
 * Renders one tappable settings-style list row, with an optional leading icon, a heading, an
 * optional trailing group of text and arrow, and an optional divider underneath. A tap first
 * writes the item's index into the supplied LiveData and then runs the click callback, while a
 * long press runs only the long-click callback. The preview stacks several variants so each
 * display flag can be checked.
 */
package com.qualetra.qualetra.ui.common.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.combinedClickable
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
import com.qualetra.qualetra.repo.api.retrofit.vns.model.VNSSwipes
import com.qualetra.qualetra.theme.STypography

/**
 * The divider is emitted beside the Row rather than inside it, so it sits under the row only when
 * the caller places this in a vertical layout such as a Column.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ListItemComposable(
    item: ListItem,
    data: MutableLiveData<Int>? = null,
    modifier: Modifier = Modifier,
    swipes: VNSSwipes? = null,
    click: (() -> Unit)? = null,
    onLongClick: (() -> Unit)? = null,
) {
    // The index is written before click runs, so a click handler that reads the same LiveData
    // already sees the tapped item's index.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .combinedClickable(onLongClick = { onLongClick?.invoke() }, onClick = {
                data?.value = item.index
                click?.invoke()
            })
            .padding(horizontal = 9.dp, vertical = 13.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // An icon id of 0 means no icon, so the Image is skipped and the heading starts at the
        // row's padding edge.
        if (item.icon != 0)
            Image(
                painter = painterResource(id = item.icon),
                contentDescription = null,
                modifier = Modifier.size(34.dp)
            )
        Text(
            text = item.heading, modifier = Modifier.padding(start = 13.dp), style = STypography.labelLarge
        )
        // The weighted spacer takes all the leftover width, pushing the trailing group to the end
        // of the row.
        Spacer(modifier = Modifier.weight(1f))
        // The right text sits inside this check, so it is shown only when the arrow is visible
        // too.
        if (item.isArrowVisible)
            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                // An empty rightText leaves only the arrow in the trailing group.
                if (item.rightText.isNotEmpty())
                    Text(
                        text = item.rightText,
                        modifier = Modifier.padding(start = 13.dp),
                        style = STypography.bodySmall
                    )
                Icon(
                    painter = painterResource(id = R.drawable.baseline_keyboard_arrow_right_24),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = Color.Gray
                )
            }
    }
    if (item.isDividerVisible) HorizontalDivider(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 0.dp, end = 0.dp),
        thickness = 0.5.dp,
        color = Color.Gray
    )

}

@Composable
@Preview
fun MorePreview() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        ListItemComposable(item = com.qualetra.qualetra.ui.common.ui.ListItem(1, "Rescue Meds", R.drawable.graph_icon_selected))
        ListItemComposable(
            item = com.qualetra.qualetra.ui.common.ui.ListItem(
                2,
                "Alex Sample Meds",
                R.drawable.graph_icon_selected,
                isArrowVisible = false
            )
        )
        ListItemComposable(item = com.qualetra.qualetra.ui.common.ui.ListItem(3, "Seizure Tracker", isArrowVisible = true))
        // This variant sets rightText to "12 Month" but hides the arrow, so it renders with no
        // trailing text.
        ListItemComposable(item = com.qualetra.qualetra.ui.common.ui.ListItem(3, "Seizure Tracker", isArrowVisible = false, rightText = "12 Month"))
    }
}
