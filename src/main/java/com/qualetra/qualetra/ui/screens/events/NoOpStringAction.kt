/*
 * A shared string callback that ignores its argument and does nothing.
 */
package com.qualetra.qualetra.ui.screens.events

internal object NoOpStringAction : (String) -> Unit {
    override fun invoke(it: String) {}
}
