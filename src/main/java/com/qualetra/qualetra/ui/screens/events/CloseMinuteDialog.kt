/*
 * Hides the minute dialog when invoked, by writing false to its shared visibility state.
 */
package com.qualetra.qualetra.ui.screens.events

import androidx.compose.runtime.MutableState

class CloseMinuteDialog(private val showMinuteDialog: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showMinuteDialog.value = false
    }
}
