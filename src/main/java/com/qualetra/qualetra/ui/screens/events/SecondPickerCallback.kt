/*
 * Stores the picked second string in shared state, then hides the second dialog, so a single pick
 * closes it.
 */
package com.qualetra.qualetra.ui.screens.events

import androidx.compose.runtime.MutableState

class SecondPickerCallback(
    private val selectedSecond: MutableState<String>, private val showSecondDialog: MutableState<Boolean>
) : (String) -> Unit {
    override fun invoke(item: String) {
        selectedSecond.value = item; showSecondDialog.value = false
    }
}
