/*
 * Hides the second dialog when invoked, by writing false to its shared visibility state.
 */
package com.qualetra.qualetra.ui.screens.events

import androidx.compose.runtime.MutableState

class CloseSecondDialog(private val showSecondDialog: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showSecondDialog.value = false
    }
}
