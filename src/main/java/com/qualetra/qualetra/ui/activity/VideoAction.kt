package com.qualetra.qualetra.ui.activity

import android.content.Context
import android.content.Intent

import com.qualetra.qualetra.repo.api.retrofit.events.model.Events

import java.io.Serializable

internal class VideoAction(
    private val context: Context,
    private val seizure: Events
) : () -> Unit {
    override fun invoke() {
        val intent: Intent = Intent(context, VideoActivity::class.java).apply {
            // The key here is "seizure_data", not the "data" key used for the edit screen. The
            // cast selects the Serializable overload.
            putExtra("seizure_data", seizure as Serializable)
            // The player plays this path while the event has no GUID yet (a new event's form).
            putExtra("videoPath", seizure.AWSLowResolutionVideoUrl)
        }
        context.startActivity(intent)
    }
}
