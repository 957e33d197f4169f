/*
 * Draws one lazy-list row for a VNS swipe, picked by index from a fixed list, showing only its
 * administration time as formatted by the view model.
 */
package com.qualetra.qualetra.ui.activity

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.qualetra.qualetra.repo.api.retrofit.vns.model.VNSSwipes
import com.qualetra.qualetra.theme.STypography
import com.qualetra.qualetra.ui.screens.more.vns_swipes.VnsSwipesViewModel

internal class VnsSwipeItemContent(
    private val items: List<VNSSwipes>,
    private val vnsSwipesViewModel: VnsSwipesViewModel) {

    /**
     * Not marked operator, so callers must write invoke(...) by name, from composable code.
     */
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        // index must be in 0 until items.size, or the lookup throws IndexOutOfBoundsException.
        val vnsSwipe = items[index]
        Text(
            modifier = Modifier.padding(top = 8.dp),
            text = vnsSwipesViewModel.formatMonthDayYearTime(vnsSwipe.Date_Time_Administered.toString()),
            style = STypography.bodyMedium
        )
    }
}
