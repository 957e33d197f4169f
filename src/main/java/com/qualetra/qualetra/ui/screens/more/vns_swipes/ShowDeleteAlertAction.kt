/*
 * A long-click handler that adds the bound swipe to the view model's sIndices, then sets the
 * shared flag to true to request the delete alert.
 */
package com.qualetra.qualetra.ui.screens.more.vns_swipes

import androidx.compose.runtime.MutableState

import com.qualetra.qualetra.repo.api.retrofit.vns.model.VNSSwipes

internal class ShowDeleteAlertAction(
    private val vnsViewModel: VnsSwipesViewModel,
    private val item: VNSSwipes,
    private val showDeleteAlertDelegate: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // The swipe is added before the flag changes, so it is already recorded when readers of
        // the flag recompose.
        vnsViewModel.sIndices.add(item)
        showDeleteAlertDelegate.value = true
    }
}
