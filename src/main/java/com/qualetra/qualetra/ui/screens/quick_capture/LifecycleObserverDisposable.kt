/*
 * Returned from a DisposableEffect so that, when the effect leaves composition or restarts, the
 * observer is removed from the lifecycle.
 */
package com.qualetra.qualetra.ui.screens.quick_capture

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

internal class LifecycleObserverDisposable(
    private val lifecycle: Lifecycle,
    private val observer: LifecycleEventObserver
) : DisposableEffectResult {
    override fun dispose() {
        lifecycle.removeObserver(observer)
    }
}
