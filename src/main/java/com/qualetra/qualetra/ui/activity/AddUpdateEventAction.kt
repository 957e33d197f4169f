/*
 * Opens the add-or-update event screen for one event when invoked as a no-argument callback,
 * passing the event along inside the launching intent.
 */
package com.qualetra.qualetra.ui.activity

import android.content.Context
import android.content.Intent

import com.qualetra.qualetra.repo.api.retrofit.events.model.Events
import com.qualetra.qualetra.ui.screens.events.AddUpdateEventActivity

import java.io.Serializable

internal class AddUpdateEventAction(
    private val context: Context,
    private val seizure: Events
) : () -> Unit {
    override fun invoke() {
        val intent = Intent(context, AddUpdateEventActivity::class.java)
        // The cast selects the Serializable overload of putExtra, stored under key "data".
        intent.putExtra("data", seizure as Serializable)
        context.startActivity(intent)
    }
}
