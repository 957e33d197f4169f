/*
 * Adds rescue-medication administration rows to a lazy list when invoked with its LazyListScope,
 * one row per distinct GUID. Each row shows the administration time, formatted by the view model,
 * above a grey line with the medication name, dose and units.
 */
package com.qualetra.qualetra.ui.activity

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.qualetra.qualetra.repo.api.retrofit.rma.model.RescueMedAdmin
import com.qualetra.qualetra.theme.STypography
import com.qualetra.qualetra.ui.screens.more.rescue_meds.RescueMedsViewModel

internal class RescueMedListContent(
    private val attachedRMList: SnapshotStateList<RescueMedAdmin>,
    private val rescueMedsViewModel: RescueMedsViewModel
) : (LazyListScope) -> Unit {
    override fun invoke(lazyListScope: LazyListScope) {
        // One row per administration; entries sharing a GUID are shown once
        val uniqueAdmins = attachedRMList.distinctBy { it.GUID }
        // distinctBy keeps the first entry for each GUID in list order, so GUIDs [a, b, a] give
        // two rows, a then b; a null key keys rows by position.
        lazyListScope.items(
            items = uniqueAdmins,
            key = null,
            contentType = { null }
        ) { medAdmin ->
            Text(
                modifier = Modifier.padding(top = 8.dp),
                text = rescueMedsViewModel.formatMonthDayYearTime(medAdmin.date_Time_Administered.toString()),
                style = STypography.bodyMedium
            )
            // For name X, dose 5 and units mg this reads "X, 5 mg"; a null field prints as "null".
            Text(
                modifier = Modifier.padding(vertical = 2.dp),
                text = "${medAdmin.med_Name}, ${medAdmin.dose} ${medAdmin.units}",
                style = STypography.bodySmall,
                color = Color.Gray
            )
        }
    }
}
