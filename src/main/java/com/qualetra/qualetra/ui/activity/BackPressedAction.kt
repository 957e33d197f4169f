/*
 * Calls the given activity's back-press handling when invoked as a no-argument callback.
 */
package com.qualetra.qualetra.ui.activity

internal class BackPressedAction(
    private val activity: EventDetailsActivity
) : () -> Unit {
    override fun invoke() = activity.onBackPressed()
}
