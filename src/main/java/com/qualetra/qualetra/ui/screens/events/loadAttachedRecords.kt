/*
 * Looks up each attached rescue-med GUID, then each VNS GUID, through the given view models, and
 * appends every record found to the matching snapshot list. Lookups run in the caller's context,
 * while each add switches to the main dispatcher. A GUID with no record is logged and skipped, and
 * each loop has its own try block. So an exception ends only that loop, and the VNS pass still
 * runs after a rescue-med failure.
 */
package com.qualetra.qualetra.ui.screens.events

import android.util.Log

import androidx.compose.runtime.snapshots.SnapshotStateList

import com.qualetra.qualetra.repo.api.retrofit.rma.model.RescueMedAdmin
import com.qualetra.qualetra.repo.api.retrofit.vns.model.VNSSwipes
import com.qualetra.qualetra.ui.screens.more.rescue_meds.RescueMedsViewModel
import com.qualetra.qualetra.ui.screens.more.vns_swipes.VnsSwipesViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Resolves the attached rescue med and VNS GUIDs and adds the found records on the main thread.
suspend fun loadAttachedRecords(
    rmsList: List<String>,
    vnsList: List<String>,
    rescueMedsViewModel: RescueMedsViewModel,
    attachedRMList: SnapshotStateList<RescueMedAdmin>,
    vnsSwipesViewModel: VnsSwipesViewModel,
    attachedVNSList: SnapshotStateList<VNSSwipes>
) {
    try {
        for (guid in rmsList) {
            val result = rescueMedsViewModel.getRMByGUID(guid)

            if (result != null) {
                // Each record is added as soon as it is resolved, so records appear one at a time
                // in GUID order.
                withContext(Dispatchers.Main) {
                    attachedRMList.add(result)
                }
            } else {
                Log.e("dtma", "Result for GUID $guid is null")
            }
        }
    } catch (e: Exception) {
        // Records added before the exception stay in attachedRMList.
        Log.e("dtma", "Exception occurred: ${e.message}", e)
    }

    try {
        for (guid in vnsList) {
            val result = vnsSwipesViewModel.getVNSByGUID(guid)

            if (result != null) {
                withContext(Dispatchers.Main) {
                    attachedVNSList.add(result)
                }
            } else {
                Log.e("dtma", "Result for GUID $guid is null")
            }
        }
    } catch (e: Exception) {
        // Records added before the exception stay in attachedVNSList.
        Log.e("dtma", "Exception occurred: ${e.message}", e)
    }
}
