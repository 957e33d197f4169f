/*
 * Draws one list row for a rescue medication administration and handles deleting it. A class
 * instance holds state shared by every row: the list read by index, the observable list of
 * administrations, a comma-separated GUID builder and the view model. Tapping the row hands off to
 * EventRescueMedsClick. Tapping the delete icon clears the entry on the main dispatcher, in this
 * order: the observable list, then the GUID string, then the view model.
 */
package com.qualetra.qualetra.ui.screens.events

import android.content.Context
import android.content.Intent
import android.util.Log

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.qualetra.qualetra.R
import com.qualetra.qualetra.repo.api.retrofit.events.model.Events
import com.qualetra.qualetra.repo.api.retrofit.rma.model.RescueMedAdmin
import com.qualetra.qualetra.theme.STypography
import com.qualetra.qualetra.ui.screens.more.rescue_meds.RescueMedsViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * rmsGuids is edited in place, so whoever passed it in sees the updated GUID list.
 */
class RescueMedAdminItem(
    val rms: List<RescueMedAdmin>,
    val context: Context,
    private val selectedTime: MutableState<String>,
    private val launcherRmsVns: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val rMedAdmins: SnapshotStateList<RescueMedAdmin>,
    private val eventModel: Events,
    private val rmsGuids: StringBuilder,
    val rescueMedsViewModel: RescueMedsViewModel
) {
    @Composable
    fun RescueMedAdminItem(scope: LazyItemScope, index: Int) {
        // Rows are read from rms, but deletion edits rMedAdmins; index must be within rms or this
        // throws.
        val vale = rms[index]

        // The row's click handler is built from this entry, the selected time and the launcher,
        // while the delete icon inside it has its own click.
        Row (modifier = Modifier
            .clickable(
                onClick = EventRescueMedsClick(
                    context, vale, eventModel, selectedTime,
                    launcherRmsVns
                )
            )
            .padding(vertical = 2.dp)
            .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top)
        {
            Column(verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start) {

                val datef = rescueMedsViewModel.formatMonthDayYearTime(vale.date_Time_Administered.toString())

                Text(
                    text = datef,
                    style = STypography.bodyMedium,
                    modifier = Modifier.padding(vertical = 5.dp),
                )

                // The name, dose and units are joined; for example, name "X", dose 2 and units
                // "mg" give "X   2 mg", with three spaces after the name.
                Text(
                    vale.med_Name+"   "+vale.dose+" "+vale.units,
                    modifier = Modifier.padding( vertical = 2.dp),
                    color = Color.Gray, style = STypography.bodySmall)
            }

            Log.d("bvb",""+rMedAdmins.size)

            Icon(
                painter = painterResource(R.drawable.delete),
                contentDescription = "",
                modifier = Modifier
                    .size(22.dp)
                    .padding(start = 0.dp, top = 4.dp, end = 0.dp, bottom = 0.dp)
                    .clickable(onClick = {
                        CoroutineScope(Dispatchers.Main).launch {

                            // Removes only the first entry equal to this one, and readers of the
                            // snapshot list are notified.
                            rMedAdmins.remove(vale)

                            // For example, "a,b,c" with GUID b becomes [a,b,c], then [a,c], then
                            // "a,c"; every copy of the GUID is dropped, and an empty builder stays
                            // empty.
                            var listRms: List<String> = rmsGuids.split(",")
                            listRms = listRms.filter { it != vale.GUID }
                            val result = listRms.joinToString(",")

                            // Clearing and then appending keeps the same StringBuilder object, so
                            // the caller's reference sees the new text.
                            rmsGuids.clear()
                            rmsGuids.append(result)

                            // The view model is updated last, with the same GUID that was removed
                            // from both local collections.
                            rescueMedsViewModel.removeEventGuid(vale.GUID)

                            Log.d("EventViewOptionallrmsGuids 2", " " +rmsGuids +" ")
                        }
                    })
                ,
                tint = Color.Black
            )

        }
    }

}
