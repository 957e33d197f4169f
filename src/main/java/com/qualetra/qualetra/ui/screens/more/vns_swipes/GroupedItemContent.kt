/*
 * Renders one row of a date-grouped swipe list inside a lazy list, chosen by its index into the
 * given section items. Each row shows the administration date as formatted by the view model. A
 * click serializes the swipe and navigates to its details. A long click records the swipe in the
 * view model and sets the shared MutableState to true, so any composable reading that state
 * recomposes to show the delete alert. A thin gray divider separates rows within the section.
 */
package com.qualetra.qualetra.ui.screens.more.vns_swipes

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.qualetra.qualetra.repo.api.retrofit.vns.model.VNSSwipes
import com.qualetra.qualetra.ui.common.ui.ListItem
import com.qualetra.qualetra.ui.common.ui.ListItemComposable

internal class GroupedItemContent(
    private val items: List<VNSSwipes>,
    private val vnsViewModel: VnsSwipesViewModel,
    private val onNavigateToDetails: (String) -> Unit,
    private val showDeleteAlertDelegate: MutableState<Boolean>
) {
    @Composable
    fun invoke(
        vnsItemScope: LazyItemScope,
        index: Int,
    ) {
        // index must be in 0 until items.size, or this lookup throws.
        val item = items[index]
        val idx = index
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The click and long-click handlers are new action objects bound to this row's swipe,
            // rebuilt on each recomposition.
            ListItemComposable(
                ListItem(
                    1,
                    vnsViewModel.formatMonthDayYearTime(item.Date_Time_Administered),
                    0,
                    true,
                    "",
                    false
                ),
                modifier = Modifier
                    .background(Color.White)
                    .padding(end = 10.dp),
                swipes = item,
                click = NavigateToDetailsAction(
                    onNavigateToDetails,
                    item
                ),
                onLongClick = ShowDeleteAlertAction(
                    vnsViewModel,
                    item,
                    showDeleteAlertDelegate
                )
            )
            // No divider after the last item of the section
            if (idx < items.size - 1) {
                // Example: with three items, indices 0 and 1 draw a divider and index 2 does not,
                // because 2 is not less than 3 - 1.
                HorizontalDivider(
                    modifier = Modifier.padding(start = 0.dp),
                    thickness = 0.5.dp,
                    color = Color.Gray
                )
            }
        }
    }
}
