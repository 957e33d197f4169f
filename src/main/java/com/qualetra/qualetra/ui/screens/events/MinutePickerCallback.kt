/*
 * Stores the picked minute string in shared state, then hides the minute dialog, so a single pick
 * closes it.
 */
package com.qualetra.qualetra.ui.screens.events

import androidx.compose.runtime.MutableState

class MinutePickerCallback(
    private val selectedMinute: MutableState<String>, private val showMinuteDialog: MutableState<Boolean>
) : (String) -> Unit {
    override fun invoke(item: String) {
        selectedMinute.value = item; showMinuteDialog.value = false
    }
}
