/*
 * Click handler that opens AddRescueMedsActivity for one rescue medication record through a result
 * launcher. The intent carries the record and the event's GUID and event object, both null when no
 * event is given. It also carries the record's GMT creation time as the date and the selected
 * time.
 */
package com.qualetra.qualetra.ui.screens.events

import android.content.Context
import android.content.Intent

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState

import com.qualetra.qualetra.repo.api.retrofit.events.model.Events
import com.qualetra.qualetra.repo.api.retrofit.rma.model.RescueMedAdmin
import com.qualetra.qualetra.ui.screens.more.rescue_meds.AddRescueMedsActivity

import java.io.Serializable

internal class EventRescueMedsClick(
    private val context: Context,
    private val item: RescueMedAdmin,
    private val seizure: Events?,
    private val selectedTime: MutableState<String>,
    private val launcherRmsVns: ManagedActivityResultLauncher<Intent, ActivityResult>
) : () -> Unit {
    override fun invoke() {
        val intent = Intent(context, AddRescueMedsActivity::class.java)
        // The cast throws ClassCastException if the record is not Serializable.
        intent.putExtra("data", item as Serializable)
        intent.putExtra("eventGUID", seizure?.GUID)
        intent.putExtra("seizure", seizure as Serializable?)
        intent.putExtra("eventdate", item.created_At_GMT)
        // The state is read when the click happens, so the latest selected time is sent.
        intent.putExtra("eventtime", selectedTime.value)
        launcherRmsVns.launch(intent)
    }
}
