/*
 * Shows the second dialog when invoked, by writing true to its shared visibility state.
 */
package com.qualetra.qualetra.ui.screens.events

import androidx.compose.runtime.MutableState

class OpenSecondDialog(private val showSecondDialog: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showSecondDialog.value = true
    }
}
