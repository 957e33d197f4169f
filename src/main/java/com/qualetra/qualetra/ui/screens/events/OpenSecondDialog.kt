package com.qualetra.qualetra.ui.screens.events

import androidx.compose.runtime.MutableState

/**
 * Shows the second dialog; CloseSecondDialog clears the same flag.
 */
class OpenSecondDialog(private val showDialog13: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showDialog13.value = true
    }
}
