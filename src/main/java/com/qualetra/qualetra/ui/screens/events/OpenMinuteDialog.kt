package com.qualetra.qualetra.ui.screens.events

import androidx.compose.runtime.MutableState

/**
 * Shows the minute dialog; CloseMinuteDialog clears the same flag.
 */
class OpenMinuteDialog(private val showDialog12: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showDialog12.value = true
    }
}
