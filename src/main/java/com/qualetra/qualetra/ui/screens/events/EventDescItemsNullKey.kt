/*
 * Key function that returns null for every item it receives.
 */
package com.qualetra.qualetra.ui.screens.events

internal object EventDescItemsNullKey : (Any?) -> Void? {
    override fun invoke(p1: Any?): Void? = null
}
