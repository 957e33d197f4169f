/*
 * Suspends until the view model has deleted the VNS swipes, passing the call straight through.
 */
package com.qualetra.qualetra.ui.screens.more.vns_swipes

internal suspend fun deleteSwipes(vnsViewModel: VnsSwipesViewModel) {
    vnsViewModel.deleteVNSSwipes()
}
