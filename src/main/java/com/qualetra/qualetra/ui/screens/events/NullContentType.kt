/*
 * A content-type function that returns null for whatever item it receives.
 */
package com.qualetra.qualetra.ui.screens.events

internal object NullContentType : (Any) -> Any? {
    override fun invoke(item: Any) = null
}
