/*
 * Stores the picked hour string in shared state, then hides the hour dialog, so a single pick
 * closes it.
 */
package com.qualetra.qualetra.ui.screens.events

import androidx.compose.runtime.MutableState

class HourPickerCallback(
    private val selectedHour: MutableState<String>, private val showHourDialog: MutableState<Boolean>
) : (String) -> Unit {
    override fun invoke(item: String) {
        selectedHour.value = item; showHourDialog.value = false
    }
}
