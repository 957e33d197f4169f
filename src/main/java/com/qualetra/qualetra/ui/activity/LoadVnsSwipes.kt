/*
 * Refills an observable list of VNS swipes by fetching each GUID in turn through the view model,
 * logging missing results and failures.
 */
package com.qualetra.qualetra.ui.activity

import android.util.Log

import androidx.compose.runtime.snapshots.SnapshotStateList

import com.qualetra.qualetra.repo.api.retrofit.vns.model.VNSSwipes
import com.qualetra.qualetra.ui.screens.more.vns_swipes.VnsSwipesViewModel

internal suspend fun loadVnsSwipes(
    attachedVNSList: SnapshotStateList<VNSSwipes>,
    vnsList: List<String>?,
    vnsSwipesViewModel: VnsSwipesViewModel
) {
    try {
        // Cleared first, so a null vnsList leaves the list empty; an exception part-way leaves
        // only the swipes fetched before it.
        attachedVNSList.clear()
        vnsList?.forEach { guid ->
            val result = vnsSwipesViewModel.getVNSByGUID(guid)
            if (result != null) {
                attachedVNSList.add(result)
            } else {
                Log.e("dtma", "Result for GUID $guid is null")
            }
        }
    } catch (e: Exception) {
        Log.e("dtma", "Exception occurred: ${e.message}", e)
    }
}
