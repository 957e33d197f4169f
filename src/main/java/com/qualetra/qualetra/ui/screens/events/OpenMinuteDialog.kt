/*
 * Shows the minute dialog when invoked, by writing true to its shared visibility state.
 */
package com.qualetra.qualetra.ui.screens.events

import androidx.compose.runtime.MutableState

class OpenMinuteDialog(private val showMinuteDialog: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showMinuteDialog.value = true
    }
}
