/*
 * A shared no-argument callback whose invocation has no effect.
 */
package com.qualetra.qualetra.ui.screens.events

internal object NoOpUnitAction : () -> Unit {
    override fun invoke() {}
}
