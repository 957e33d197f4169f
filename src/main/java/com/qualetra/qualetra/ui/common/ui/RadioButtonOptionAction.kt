/*
 * Pairs one option index with two callbacks, so calling the object reports that option and then
 * dismisses.
 */
package com.qualetra.qualetra.ui.common.ui

internal class RadioButtonOptionAction(
    private val onOptionSelected: (String) -> Unit,
    private val options: List<String>,
    private val index: Int,
    private val onDismiss: () -> Unit
) : () -> Unit {
    override fun invoke() {
        // An out-of-range index throws here, so onDismiss is skipped.
        onOptionSelected(options[index])
        onDismiss()
    }
}
