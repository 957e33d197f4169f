package com.qualetra.qualetra.ui.screens.events

import android.util.Log

import androidx.compose.runtime.snapshots.SnapshotStateList

import com.qualetra.qualetra.repo.api.retrofit.rma.model.RescueMedAdmin
import com.qualetra.qualetra.repo.api.retrofit.vns.model.VNSSwipes
import com.qualetra.qualetra.ui.screens.more.rescue_meds.RescueMedsViewModel
import com.qualetra.qualetra.ui.screens.more.vns_swipes.VnsSwipesViewModel
import com.qualetra.qualetra.util.Utility

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Refetches one attached item by GUID and moves it to the end of the matching list. inputType must
 * be exactly "RMA" or "VMS"; any other value does nothing. Exceptions are logged, not rethrown.
 */
suspend fun lookUpRmsVns(
    inputType: String,
    rescueMedsViewModel: RescueMedsViewModel,
    guid: String,
    vnsSwipesViewModel: VnsSwipesViewModel,
    attachedRMList: SnapshotStateList<RescueMedAdmin>,
    allrmsGuids: StringBuilder,
    attachedVNSList: SnapshotStateList<VNSSwipes>,
    allvnsGuids: StringBuilder
) {
    if (inputType == "RMA") {
        try {
            val result = rescueMedsViewModel.getRMByGUID(guid)

            // Check if the result is valid
            if (result != null) {
                // Switch to the main thread to update UI-related state
                withContext(Dispatchers.Main) {
                    // Remove the RM item from the list if it exists
                    attachedRMList.removeIf { it.GUID == guid }

                    // Drop the GUID from the builder, so an edited item is listed once
                    val keptRms = Utility().deleteInGuidList(allrmsGuids.toString().removePrefix(","), guid)
                    allrmsGuids.setLength(0)
                    allrmsGuids.append(keptRms)

                    // Add the retrieved result to the attachedRM list
                    attachedRMList.add(result)

                    // Each GUID gets a leading comma: an empty builder plus "a1" gives ",a1", then
                    // "b2" gives "a1,b2".
                    allrmsGuids.append(",$guid")
                }
            }
        } catch (e: Exception) {
            Log.e("dtma", "Exception occurred: ${e.message}", e)
        }
    }

    if (inputType == "VMS") {
        try {
            val result = vnsSwipesViewModel.getVNSByGUID(guid)

            // A null result leaves the list and the GUID string untouched.
            if (result != null) {
                // The list and the builder change on the main thread, as in the RMA branch.
                withContext(Dispatchers.Main) {
                    // Removing before adding keeps at most one entry for this GUID.
                    attachedVNSList.removeIf { it.GUID == guid }

                    val keptVns = Utility().deleteInGuidList(allvnsGuids.toString().removePrefix(","), guid)
                    allvnsGuids.setLength(0)
                    allvnsGuids.append(keptVns)
                    attachedVNSList.add(result)
                    allvnsGuids.append(",$guid")
                }
            } else {
                // No result found for GUID
                Log.e("dtma", "Result for GUID $guid is null")
            }
        } catch (e: Exception) {
            Log.e("dtma", "Exception occurred: ${e.message}", e)
        }
    }
}
