/*
 * Maps a lazy-list index to the key computed from its item.
 */
package com.qualetra.qualetra.ui.screens.events

internal class EventDescItemsKey(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
