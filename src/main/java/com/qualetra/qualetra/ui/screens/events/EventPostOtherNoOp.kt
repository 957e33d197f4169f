/*
 * Callback that does nothing, passed to the post-event "other" row.
 */
package com.qualetra.qualetra.ui.screens.events

internal object EventPostOtherNoOp : () -> Unit {
    override fun invoke() {}
}
