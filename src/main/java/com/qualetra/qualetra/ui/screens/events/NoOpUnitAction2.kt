/*
 * A second no-argument callback object that likewise does nothing.
 */
package com.qualetra.qualetra.ui.screens.events

internal object NoOpUnitAction2 : () -> Unit {
    override fun invoke() {}
}
